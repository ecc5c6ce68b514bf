/*
 * Shows a fixed HTML text in a WebView, with the same layout and setup as ThreeFragment: two
 * paragraphs, a heading line and two bold external links, wrapped in nested divs.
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

public class TwoFragment extends Fragment {
	
	private TextView tv;
	private OneFragmentListAdapter adapter;
	private ListView list;
     @Override
     public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
         
         View rootView = inflater.inflate(
                 R.layout.fragment_two, container, false);

			// The markup is one string built from concatenated literals. The escapes inside are
			// passed to the WebView as they are; the UTF-8 setting below only affects how that
			// text is decoded.
			String html ="<div id=\"texto_interior\"> " +
"<div class=\"oneone\"><div class=\"oneone\">" +
"<div class=\"oneone\"><p>A organiza\ufffd\ufffdo regional do Partido  assenta na divis\ufffdo pol\ufffdtico-administrativa do Pa\ufffds e compreende segundo o  artigo 32\ufffd, n\ufffd 1, alinha a) dos Estatutos do Partido as estruturas regionais  aut\ufffdnomas, correspondentes \ufffds Regi\ufffdes Aut\ufffdnomas dos A\ufffdores e da Madeira;</p>"+
"<p><br>As estruturas do Partido nas Regi\ufffdes  Aut\ufffdnomas dos A\ufffdores e da Madeira regem-se por estatutos pr\ufffdprios aprovados  pelos Congressos Regionais, segundo o artigo 34\ufffd, em conformidade com os  princ\ufffdpios gerais definidos nos Estatutos do Partido, podendo ser diversa a  org\ufffdnica neles estabelecida, em fun\ufffd\ufffdo da especificidade do meio.&nbsp;"+
"</p><p><br>Conhe\ufffda as Estruturas Regionais do Partido Social Democrata:</p>"+
"<p><a href=\"http://www.region-a.example/\" target=\"_blank\"><strong>PSD A\ufffdores</strong></a> "+
"</p></div></div><p><a href=\"http://www.region-b.example/\" target=\"_blank\"><strong>PSD Madeira</strong></a><strong> "+
"</strong></p></div></div>";
			
			 WebView webview=(WebView) rootView.findViewById(R.id.webview);
		        // JavaScript is enabled even though this HTML holds no script, which matches
		        // ThreeFragment.
		        webview.getSettings().setJavaScriptEnabled(true);
		        // An empty base URL is enough here because both links are absolute URLs that open
		        // in a new target.
		        webview.loadDataWithBaseURL("", html, "text/html", "utf-8", "");
		        webview.setOnTouchListener(new View.OnTouchListener() {
					
					@Override
					public boolean onTouch(View arg0, MotionEvent arg1) {
						// Returning false means the listener consumes nothing, so the WebView
						// scrolls and follows links normally.
						return false;
					}
		        });

         return rootView;
     }
}
