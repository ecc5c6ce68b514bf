/*
 * Shows a fixed HTML block in a WebView inflated from the fragment_two layout: a bold heading,
 * then three links, each under a small 50x30 image loaded from an absolute http URL.
 */
package com.dalrotor.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalrotor.adapter.OneFragmentListAdapter;
import com.dalrotor.uecplp.R;

public class ThreeFragment extends Fragment {
	
	private TextView tv;
	private OneFragmentListAdapter adapter;
	private ListView list;
     @Override
     public View onCreateView(LayoutInflater inflater, ViewGroup container,
         Bundle savedInstanceState) {
         
         View rootView = inflater.inflate(
                 R.layout.fragment_two, container, false);

        // All image and link URLs are absolute, so the empty base URL given below does not affect
        // them; the third link points only to "#".
        String html = 
        		"<div id=\"texto_interior\">" +

        "<p><strong>Conhe\ufffda as Estruturas Aut\ufffdnomas do Partido Social Democrata:</strong></p>" +
        
        "<br><img src=\"http://www.party.example/ficheiros/anexos/estrutura1389184037.jpg\" width=\"50\" height=\"30\">"+
        "<br><p><a href=\"http://youth.example\" target=\"_blank\">Juventude Social  Democrata</a></p>"+
        
        "<br><img src=\"http://www.party.example/ficheiros/anexos/estrutura1389184060.jpg\" width=\"50\" height=\"30\">"+
        "<br><p><a href=\"http://workers.example/\" target=\"_blank\">Trabalhadores  Sociais Democratas</a></p>"+
        
        "<br><img src=\"http://www.party.example/ficheiros/anexos/estrutura1389184396.jpg\" width=\"50\" height=\"30\">"+
        "<br><p><a href=\"#\" target=\"_blank\">Autarcas Social Democratas</a></p>"+
        
        "<br>" +
"</div>";  
        
        WebView webview=(WebView) rootView.findViewById(R.id.webview);
        // JavaScript is switched on, although this HTML contains no script.
        webview.getSettings().setJavaScriptEnabled(true);
        // An empty base URL and history URL are passed; the content is decoded as UTF-8 text/html.
        webview.loadDataWithBaseURL("", html, "text/html", "utf-8", "");
        webview.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				// Returning false leaves every touch to the WebView, so scrolling and link taps
				// work as usual.
				return false;
			}
        });

         return rootView;
     }
     
}
