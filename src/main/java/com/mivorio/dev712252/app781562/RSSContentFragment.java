/*
 * Fills one entry's page from its fragment arguments. newInstance packs title, link, summary HTML,
 * relative time and a refresh flag into a Bundle. onCreateView reads that Bundle to set the two
 * text views, then either loads the link or renders the summary. reload reads the same stored
 * link, so it works only after onCreateView has set the web field.
 */
package com.mivorio.dev712252.app781562;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * One entry's page: its title and time above its summary's HTML, or the linked page itself.
 */
public class RSSContentFragment extends Fragment {
    private ExtendedWebView web;

    /**
     * Values travel in the arguments Bundle rather than in fields, because the platform recreates
     * fragments with the no-argument constructor and restores only their arguments.
     */
    public static RSSContentFragment newInstance(String title, String url, String summary, String relativeTime, boolean canRefresh) {
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("url", url);
        args.putString("summary", summary);
        args.putString("relativeTime", relativeTime);
        args.putBoolean("canRefresh", canRefresh);
        RSSContentFragment fragment = new RSSContentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        View view = inflater.inflate(R.layout.rss_content_fragment, container, false);
        ((TextView) view.findViewById(R.id.title)).setText(args.getString("title"));
        ((TextView) view.findViewById(R.id.date)).setText(args.getString("relativeTime"));
        web = (ExtendedWebView) view.findViewById(R.id.web);
        // canRefresh picks the source: true loads the live link through reload, false renders the
        // stored summary without a network request.
        if (args.getBoolean("canRefresh")) {
            reload();
        } else {
            // Passing the link as base URL lets relative image and anchor paths inside the summary
            // resolve against the entry's page.
            web.loadDataWithBaseURL(args.getString("url"), args.getString("summary"), "text/html", "utf-8", null);
        }
        return view;
    }

    /**
     * Loads the entry's link again.
     */
    final void reload() {
        // web stays null until onCreateView runs, so an early call loads nothing.
        if (web != null) {
            web.loadUrl(getArguments().getString("url"));
        }
    }
}
