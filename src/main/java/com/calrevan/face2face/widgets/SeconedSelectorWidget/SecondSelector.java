/*
 * A two-column picker made of two ListViews. Each row of the first list owns child rows that fill
 * the second list. Both adapters wrap the same firstItems and secondItems instances. Because of
 * that, every change is made by clearing and refilling those lists and then calling
 * notifyDataSetChanged, and the lists are never reassigned. currentIndex is the first-list row
 * whose children are shown. selectedFirstPosition and selectedSecondPosition hold the pair set
 * through setCurrentPosition. The listener is told of taps in either list.
 */
package com.calrevan.face2face.widgets.SeconedSelectorWidget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.calrevan.face2face.R;
import com.calrevan.face2face.adapter.SecondSelectorOptionAdapter;

import java.util.ArrayList;
import java.util.List;

public class SecondSelector extends LinearLayout implements AdapterView.OnItemClickListener {

	private ListView firstList, secondList;

	private List<SelectorNode> firstItems, secondItems;

	SecondSelectorOptionAdapter firstAdapter, secondAdapter;
	private float firstWidth, secondWidth;
	int currentIndex, selectedFirstPosition, selectedSecondPosition;

	OnItemSelectListener listener;

	private Context context;

	public SecondSelector(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public SecondSelector(Context context) {
		super(context);
		init(context, null);
	}

	private void init(Context context, AttributeSet attrs) {
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.second_selector_view, this);
		// From the one-argument constructor attrs is null, so both widths fall back to the default
		// 0.
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SecondSelector, 0, 0);
		firstWidth = typedArray.getDimension(R.styleable.SecondSelector_firstWidth, 0);
		secondWidth = typedArray.getDimension(R.styleable.SecondSelector_secondWidth, 0);
		typedArray.recycle();

		firstList = (ListView) findViewById(R.id.first_list);
		secondList = (ListView) findViewById(R.id.second_list);

		firstItems = new ArrayList<SelectorNode>();
		secondItems = new ArrayList<SelectorNode>();
		firstAdapter = new SecondSelectorOptionAdapter(context, firstItems, false);
		firstList.setAdapter(firstAdapter);
		firstAdapter.notifyDataSetChanged();
		secondAdapter = new SecondSelectorOptionAdapter(context, secondItems, true);
		secondList.setAdapter(secondAdapter);
		secondAdapter.notifyDataSetChanged();
		firstList.setOnItemClickListener(new FirstListClickListener(this));
		secondList.setOnItemClickListener(this);
	}

	/**
	 * firstWidth comes from the firstWidth XML attribute. Without it the first list gets width 0.
	 */
	public void setFirstSelectorWidth() {
		LayoutParams layoutParams = new LayoutParams((int) firstWidth, LayoutParams.MATCH_PARENT);
		firstList.setLayoutParams(layoutParams);
		this.requestLayout();
	}

	public void setFirstSelectorSecondWidth(int selectorWidth) {
		LayoutParams layoutParams = new LayoutParams(selectorWidth, LayoutParams.MATCH_PARENT);
		firstList.setLayoutParams(layoutParams);
		this.requestLayout();
	}

	/**
	 * If currentIndex is out of range, for example when the data is empty, the second list stays
	 * empty and currentIndex goes back to 0.
	 */
	public final void refreshSecondList() {
		secondItems.clear();
		if (currentIndex < firstItems.size()) {
			secondItems.addAll(firstItems.get(currentIndex).getChildren());
		} else {
			currentIndex = 0;
		}
		firstAdapter.notifyDataSetChanged();
		secondAdapter.notifyDataSetChanged();
	}

	/**
	 * A second-list tap only moves the highlight. selectedFirstPosition and selectedSecondPosition
	 * keep their values.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (listener != null) {
			listener.onSecondListChanged(position);
		}
		secondAdapter.setSelectedPosition(position);
		refreshSecondList();
	}

	/**
	 * This stores both the committed pair and the shown row. FirstListClickListener later restores
	 * the second highlight from this pair.
	 */
	public void setCurrentPosition(int firstPostion, int secondPosition) {
		this.selectedFirstPosition = firstPostion;
		this.currentIndex = firstPostion;
		this.selectedSecondPosition = secondPosition;
		firstAdapter.setSelectedPosition(firstPostion);
		secondAdapter.setSelectedPosition(secondPosition);
		refreshSecondList();
	}

	/**
	 * With null data the old first items stay. With empty data the second items are cleared as
	 * well.
	 */
	public void setDate(List<SelectorNode> date) {
		firstAdapter.setSelectedPosition(currentIndex);
		if (date != null) {
			firstItems.clear();
			firstItems.addAll(date);
			if (0 == date.size()) {
				secondItems.clear();
			}
		}
		if (listener != null) {
			listener.onFirstListChanged(currentIndex);
		}
	}
	
	public void setOnItemListener(OnItemSelectListener listener) {
		this.listener = listener;
	}

	public interface OnItemSelectListener {

		void onFirstListChanged(int postion);

		void onSecondListChanged(int postion);
	}
}
