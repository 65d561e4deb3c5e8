/*
 * Connects an IntoCommunityFragment to its layout through ButterKnife: bind looks up five required
 * views by id, casts them into the fragment's fields, attaches the back-click handler and copies
 * two string resources in. unbind reverses only the view part. bind must run before the fragment
 * touches any of these fields, and after unbind the five view fields are null again.
 */
package com.calrevan.client.ui.community.fragment;

import android.content.res.Resources;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.calrevan.client.R;
import com.calrevan.client.views.ListviewStatusView;

public class IntoCommunityFragment$$ViewBinder<T extends IntoCommunityFragment> implements ViewBinder<T> {

    @Override
    public void bind(Finder finder, final T target, Object source) {
        View view;
        // The description string names the field and the method, and it goes into the error
        // ButterKnife reports when R.id.leftLayout is not in the source view.
        view = (View) finder.findRequiredView(source, R.id.leftLayout, "field 'leftLayout' and method 'backKeyClick'");
        target.leftLayout = (RelativeLayout) finder.castView(view, R.id.leftLayout, "field 'leftLayout'");
        // DebouncingOnClickListener ignores clicks that arrive right after one it has just
        // handled, so a quick double tap on the back area calls backKeyClick once.
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(View clickedView) {
                        target.backKeyClick(clickedView);
                    }
                });
        target.left_text = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.left_text, "field 'left_text'"), R.id.left_text, "field 'left_text'");
        target.commonTitleName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.commonTitleName, "field 'commonTitleName'"), R.id.commonTitleName, "field 'commonTitleName'");
        target.webView = (WebView) finder.castView((View) finder.findRequiredView(source, R.id.web_view, "field 'webView'"), R.id.web_view, "field 'webView'");
        target.lvStatusView = (ListviewStatusView) finder.castView((View) finder.findRequiredView(source, R.id.fragment_listView_status, "field 'lvStatusView'"), R.id.fragment_listView_status, "field 'lvStatusView'");
        // Both strings are read once here from the source's context, so a later resource change
        // does not reach these fields until bind runs again.
        Resources res = finder.getContext(source).getResources();
        target.COMMUNITY_TITLE = res.getString(R.string.community_title);
        target.LEFT_TEXT = res.getString(R.string.back_text);
    }

    @Override
    public void unbind(T target) {
        // Only the view fields are cleared, so COMMUNITY_TITLE and LEFT_TEXT keep their values
        // after unbind.
        target.leftLayout = null;
        target.left_text = null;
        target.commonTitleName = null;
        target.webView = null;
        target.lvStatusView = null;
    }
}
