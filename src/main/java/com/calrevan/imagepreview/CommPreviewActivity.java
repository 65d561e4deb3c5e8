/*
 * Full-screen image preview that reads a title, a list of image paths or URLs and a start index
 * from the launching intent, then sets up the title bar. More than one entry builds one PhotoView
 * per entry inside an inflated ViewPager. A single entry is handed to ImageLoader with a load
 * listener. showLargeImage, given a loaded bitmap, decides whether to switch to an
 * IntensifyImageView fed from the disk cache. Screen size and display options are set in onCreate
 * before any loading starts, so showLargeImage relies on onCreate having run.
 */
package com.calrevan.imagepreview;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.calrevan.photoview.PhotoView;
import com.calrevan.titlelayout.TitleLayout;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片预览的Activity，支持单张和多张图片
 *
 */
public class CommPreviewActivity extends FragmentActivity {
	/**
	 * The adapter receives this same list, so the pages it shows are exactly what showPages puts
	 * in here.
	 */
	private List<View> views = new ArrayList<View>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comm_preview);
		
		// Screen size in pixels is captured up front so showLargeImage can compare bitmap sizes
		// against it.
		WindowManager wm = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics metrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(metrics);
		this.screenWidth = metrics.widthPixels;
		this.screenHeight = metrics.heightPixels;
		// Disk caching matters beyond speed: showLargeImage reads the downloaded file back out of
		// the disk cache.
		displayOptions =new DisplayImageOptions.Builder().cacheInMemory(true)
		  .cacheOnDisk(true).build();
		
		title = getIntent().getStringExtra("extra:preview_title");
		contents = getIntent().getStringArrayListExtra("extra:preview_contents");
		// Without the extra, the pager opens on the first page.
		position = getIntent().getIntExtra("extra:preview_position", 0);
		
		titleLayout = (TitleLayout)findViewById(R.id.titlelayout);
		pagerStub = (ViewStub)findViewById(R.id.pager);
		floatingStub = (ViewStub)findViewById(R.id.floating_layer);
		surfaceStub = (ViewStub)findViewById(R.id.image_surface);
		
		titleLayout.getLeftLayout().setOnClickListener(new BackClickListener(this));
		titleLayout.setTitle(title);
		
		// A null or empty list leaves only the title bar; no stub is inflated.
		if(contents != null && contents.size() > 0){
			if(contents.size() > 1){
				showPages(contents);
			}else{
				String url = contents.get(0);
				
				File file = new File(url);
				if(file.exists()){
					url = "file://" + file.getAbsolutePath();
				}
				
				ImageLoader.getInstance().loadImage(url, displayOptions, 
						new SingleImageLoadListener(this));
				
			}
		}
	}
	
	private TitleLayout titleLayout;
	private ViewStub pagerStub,floatingStub, surfaceStub;
	private ViewPager viewPager;
	private RelativeLayout floatingLayer;
	private String title;
	private int position;
	ArrayList<String> contents;
	private ImagePagerAdapter adapter;
	private int screenWidth, screenHeight;
	private IntensifyImageView intensifyImage;
	
	private DisplayImageOptions displayOptions;

	/**
	 * 多张图片
	 * @param pictures
	 */
	final void showPages(ArrayList<String> pictures) {
		views.clear();
		// Inflating swaps the ViewStub for the real ViewPager in the layout.
		viewPager = (ViewPager)pagerStub.inflate();
		String url;
		PhotoView pv;
		for(int i = 0; i< pictures.size(); i++){
			pv = new PhotoView(this);
			pv.prepare();
			url = pictures.get(i);
			// Unlike the single-image branch, anything without an http(s) prefix is treated as a
			// local path without checking that it exists.
			if(url.startsWith("https://") || url.startsWith("http://")){
				ImageLoader.getInstance().displayImage(url, pv, displayOptions);
			}else{
				File file = new File(url);
				ImageLoader.getInstance().displayImage("file://" + file.getAbsolutePath(), pv, displayOptions);
			}
			pv.setAdjustViewBounds(true);
			views.add(pv);
		}
		
		adapter = new ImagePagerAdapter(views);
		viewPager.setAdapter(adapter);
		
		//如果设置了位置，并且小于总数量，那么跳转
		if(position < adapter.getCount()){
			viewPager.setCurrentItem(position);
		}
	}

	/**
	 * 显示单张图片，图片过大时用Surface显示
	 * @param uri
	 * @return 是否用Surface显示
	 */
	final boolean showLargeImage(String uri, Bitmap bitmap){
		// Example: on a 1080x1920 screen the limits are 1620 wide or 2880 high, so a 1700x900
		// bitmap switches to the surface view.
		boolean show = false;
		
		//如果Bitmap的宽或高达到屏幕宽高的1.5倍，那么用Surface。
		if(bitmap.getWidth() >= screenWidth * 1.5F || bitmap.getHeight() >= screenHeight * 1.5F){
			show = true;
			intensifyImage = (IntensifyImageView)surfaceStub.inflate();
			// The cache lookup is keyed by uri, so it must be the same string the image was loaded
			// with.
			File img = ImageLoader.getInstance().getDiskCache().get(uri);
			try {
				intensifyImage.setImage(new FileImageSource(img.getAbsolutePath()));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		return show;
	}

	/**
	 * Each page object is the prebuilt View itself, which is why isViewFromObject compares by
	 * identity.
	 */
	private static final class ImagePagerAdapter extends PagerAdapter {
		private List<View> views;

		public ImagePagerAdapter(List<View> ivs) {
			this.views = ivs;
		}

		@Override
		public final int getCount() {
			return this.views != null ? this.views.size() : 0;
		}

		@Override
		public final boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public final Object instantiateItem(ViewGroup container, int position) {
			container.addView(views.get(position));
			return views.get(position);
		}

		@Override
		public final void destroyItem(ViewGroup container, int position,
				Object object) {
			// Only detached from the container; the view stays in the list so it can be added
			// again when paged back.
			container.removeView(views.get(position));
		}

	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	public final RelativeLayout getFloatingLayer(){
		// Inflating replaces the floating-layer stub with the overlay layout that callers can add
		// views to.
		floatingLayer = (RelativeLayout)floatingStub.inflate();
		return floatingLayer;
	}
}
