/*
 * Supplies the pages of an Android ViewPager that appears to loop without end, cycling through a
 * fixed list of page views. The adapter reports a huge page count, maps each pager position back
 * into the view list, and reuses the same View objects. Each page gets a click listener carrying
 * an index, which is remapped when two articles are spread over four views.
 */
package com.calrevan.client.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.calrevan.client.entity.Articles;

import java.util.List;

public class MyAdapter extends PagerAdapter {

    private List<View> views;
    private List<String> titles;
    Activity activity;
    List<Articles> articles ;


    public MyAdapter(List<View> views,Activity activity,List<Articles> articles){
        this.views = views;
        this.activity = activity;
        this.articles = articles;
    }

    @Override
    public int getCount() {
        // A count of Integer.MAX_VALUE lets the pager keep scrolling, while instantiateItem and
        // getPageTitle wrap each position with a modulo.
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
    @Override
    public CharSequence getPageTitle(int position) {
        // This wraps the position into the view list; for example, with 4 views, position 9
        // becomes 9 % 4 = 1, and a negative remainder is shifted back into range.
        position = position%views.size();
        if (position < 0) {
            position = views.size()+position;
        }
        if (titles == null) {
            return super.getPageTitle(position);
        }
        CharSequence title = titles.get(position);
        return title;
    }
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        position = position%views.size();
        if (position < 0) {
            position = views.size()+position;
        }
        View v = views.get(position);
        // Each View is reused for every position that wraps to its index, so it may still be
        // attached, and Android throws if a View with a parent is added again.
        ViewParent vp =v.getParent();
        if (vp!=null){
            ViewGroup parent = (ViewGroup)vp;
            parent.removeView(v);
        }
        container.addView(views.get(position));
        //最后两页
        int final_position = position;
        // With two articles shown as four views, views 2 and 3 repeat articles 0 and 1, so the
        // listener gets the article index; for example, view 3 becomes 1.
        if(2 == articles.size() && 4 == views.size()){
            if(2 == final_position){
                final_position = 0;
            }else if(3 == final_position){
                final_position = 1;
            }
        }
        views.get(position).setOnClickListener(new PagerClickListener(this,final_position));
        return views.get(position);
    }

}
