/*
 * Shows a fixed block of informational HTML in a WebView with JavaScript enabled. The markup is
 * embedded as one string and loaded directly, so nothing is fetched to build the page; only its
 * links lead elsewhere.
 */
package com.dalrotor.fragments;

import android.annotation.SuppressLint;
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

@SuppressLint("SetJavaScriptEnabled")
public class FourFragment extends Fragment {
    private OneFragmentListAdapter adapter;

    // view selected
    private TextView tv;

    private ListView list;

    public FourFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_two, container,
                false);

        // Paragraph and bullet-list markup held inline; changing the page means editing this
        // literal and keeping its escaped quotes intact.
        String htmlContent =
                "<div id=\"texto_interior\"><div class=\"oneone\"><div class=\"oneone\"><div class=\"oneone\"><div class=\"oneone\"><p>O <a href=\"http://www.psdeuropa.org/\" target=\"_blank\">GEPSD</a> (Grupo Europeu do PSD) re\ufffdne o conjunto dos Deputados ao Parlamento Europeu  eleitos pelo PSD.</p><p>Cabe a um Deputado europeu  representar os seus eleitores, participar nos trabalhos parlamentares, quer do  Plen\ufffdrio quer das Comiss\ufffdes que integra e participar nas vota\ufffd\ufffdes.</p><p>Para al\ufffdm de procederem \ufffd aprova\ufffd\ufffdo dos textos  legislativos e do or\ufffdamento, os Deputados europeus controlam a atividade da  Comiss\ufffdo e do Conselho, formulando-lhes perguntas orais ou perguntas sobre  quest\ufffdes de atualidade em sess\ufffdo plen\ufffdria.&nbsp;</p><p>No processo legislativo, o Deputado pode participar em  diversos momentos. O processo desenrola-se do seguinte modo:</p><ul type=\"disc\"><li>um       Deputado \ufffd designado Relator pela comiss\ufffdo parlamentar competente (por       exemplo, a Comiss\ufffdo do Ambiente para a legisla\ufffd\ufffdo relativa \ufffd polui\ufffd\ufffdo) e \ufffd       encarregado de preparar um Relat\ufffdrio sobre a proposta da Comiss\ufffdo Europeia       na mat\ufffdria;</li><li>o Relator       submete o seu projeto de Relat\ufffdrio \ufffd aprecia\ufffd\ufffdo da comiss\ufffdo competente;</li><li>ap\ufffds o       debate, o projeto de Relat\ufffdrio \ufffd objeto de vota\ufffd\ufffdo, podendo ser alterado; </li><li>o       Relat\ufffdrio \ufffd em seguida debatido em Sess\ufffdo Plen\ufffdria, alterado e submetido a       vota\ufffd\ufffdo. A posi\ufffd\ufffdo do Parlamento \ufffd assim adotada. </li></ul><p>O GEPSD disp\ufffde de um site pr\ufffdprio dispon\ufffdvel em <a href=\"http://www.psdeuropa.org\" target=\"_blank\">www.psdeuropa.org</a>.</p></div></div></div></div></div>";

        WebView webview = (WebView) rootView.findViewById(R.id.webview);
        // JavaScript is switched on for this view, though the embedded markup contains no script
        // of its own.
        webview.getSettings().setJavaScriptEnabled(true);


        // Loaded with empty base and history URLs, and utf-8 declared as the encoding of the
        // string; the links in the markup are absolute.
        webview.loadDataWithBaseURL("", htmlContent,
                "text/html", "utf-8", "");

        // Returning false leaves each touch unconsumed, so the WebView still scrolls and follows
        // links as it would with no listener.
        webview.setOnTouchListener(new View.OnTouchListener()

        {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        return rootView;
    }

}
