package com.calrevan.client.adapter;

import android.content.Intent;
import android.view.View;

import com.calrevan.client.commons.AppConfig;
import com.calrevan.forum.entity.Articles;
import com.calrevan.webkit.third.WebViewActivity;

/**
 * A tap on a banner page opens its article on the server's article page, as an article link of a
 * message opens.
 */
final class ImageSwitcherClickListener implements View.OnClickListener {
    private final ImageSwitcherAdapter adapter;
    private final int position;

    ImageSwitcherClickListener(ImageSwitcherAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Articles article = (Articles) adapter.getItem(position);
        Intent intent = new Intent(adapter.activity, WebViewActivity.class);
        intent.setAction("com.calrevan.client.ui.WEBVIEW");
        intent.putExtra("id", AppConfig.BASE_URL + "/article/view.htm?id=" + article.getId() + "&");
        adapter.activity.startActivity(intent);
    }
}
