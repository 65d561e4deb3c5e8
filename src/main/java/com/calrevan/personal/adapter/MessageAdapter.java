package com.calrevan.personal.adapter;

import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrevan.common.AppEnvironment;
import com.calrevan.common.bean.Message;
import com.calrevan.common.utils.DateUtils;
import com.calrevan.common.utils.ImageOptionsFactory;
import com.calrevan.common.utils.ImageUrlUtils;
import com.calrevan.common.view.ViewAnimUtils;
import com.calrevan.common.view.roundimageview.RoundedImageView;
import com.calrevan.personal.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息列表适配器
 */
public class MessageAdapter extends BaseAdapter {

	private LayoutInflater inflater; // 视图容器
	private DisplayImageOptions imageOptions;
	private List<Message> messages;

	Handler handler;
	private Fragment mFragment;
	boolean selectMode = false;
	/**
	 * Package-private so the two listeners can read and change them directly.
	 * CheckedChangeListener keeps both lists in step.
	 */
	ArrayList<Message> selectedMessages = new ArrayList<Message>();
	ArrayList<Integer> selectedPositions = new ArrayList<Integer>();


	int viewWidth;
	int selectedMargin;
	int normalMargin;

	/**
	 * viewWidth is used by ItemImageLoadingListener to scale image height. Margins are base_margin
	 * ×3 in select mode and ×4 otherwise, e.g. base_margin 10px gives 30 and 40.
	 */
	public MessageAdapter(Fragment fragment, List<Message> messages,Handler handler,int viewWidth) {
		this.inflater = LayoutInflater.from(AppEnvironment.getContext());
		this.messages = messages;
		this.handler = handler;
		this.imageOptions = ImageOptionsFactory.getDefaultOptions();
		mFragment = fragment;
		this.viewWidth = viewWidth;
		selectedMargin = mFragment.getResources().getDimensionPixelSize(R.dimen.base_margin)*3;
		normalMargin = mFragment.getResources().getDimensionPixelSize(R.dimen.base_margin)*4;
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public Object getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Redraws every row so checkboxes and margins switch together.
	 */
	public final void setSelectMode(boolean selectMode){
		this.selectMode = selectMode;
		notifyDataSetChanged();
	}
	
	 public final class ItemHolder extends BaseHolder {
	        public TextView title;
	        public TextView content;
	        public TextView time;
	        public ImageView redPoint;
	        public RoundedImageView image;
	        public CheckBox checkBox;
	        public TextView operatText;
	        public RelativeLayout typeContainer;        
	        public RelativeLayout imageContainer;
	        public RelativeLayout operatContainer;
	    }
	
	 public class BaseHolder{
		 
	 }
	 
	 
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// Rows within the last five ask the handler for the next page with message 101. With 20
		// items, positions 15 to 19 each send it, so it may arrive several times.
		if (getCount() - position <= 5) {
			// 初始化分页数据
			handler.sendEmptyMessage(101);
		}
        Message message = messages.get(position);
        if (message == null) {
            return convertView;
        }
        // The change is made on the shared message object, so type 0 stays -1 after this row is
        // drawn.
        if(message.getType()==0){
        	message.setType(-1);
        }
        ItemHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.my_message_list_item, parent, false);
            holder = new ItemHolder();

            holder.title = (TextView) convertView.findViewById(R.id.tv_message_item_title);
            holder.content = (TextView) convertView.findViewById(R.id.tv_message_item_content);
            holder.time = (TextView) convertView.findViewById(R.id.tv_message_item_time);
            holder.imageContainer=(RelativeLayout) convertView.findViewById(R.id.rl_img);
            holder.image = (RoundedImageView) convertView.findViewById(R.id.msg_img);
            holder.operatContainer=(RelativeLayout) convertView.findViewById(R.id.msg_operat);
            holder.operatText = (TextView) convertView.findViewById(R.id.msg_operat_text);
            holder.redPoint = (ImageView) convertView.findViewById(R.id.msg_red_point);
            holder.checkBox=(CheckBox) convertView.findViewById(R.id.msg_select);
            holder.typeContainer = (RelativeLayout) convertView.findViewById(R.id.rl_type_default);
            
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }
        
        if (message.getStatus() == 0) {  
            holder.redPoint.setVisibility(View.VISIBLE);  
        } else  {
        	holder.redPoint.setVisibility(View.GONE);
        }  
        
        // Both branches set the checkbox and margins, because a recycled row may come from the
        // other mode.
        if(!selectMode){
        	holder.checkBox.setVisibility(View.GONE);
        	ViewAnimUtils.setViewMargins(holder.typeContainer, 26, 48, 32);
        }else{
            holder.checkBox.setVisibility(View.VISIBLE);
            ViewAnimUtils.setViewMargins(holder.typeContainer, 24, 48, 0);
        }
        // The tag carries this row's position so CheckedChangeListener can test it against
        // selectedPositions.
        holder.checkBox.setTag(position);

        if (message.getExt() != null) {
            if (message.getExt().get("pic") != null) {
                holder.imageContainer.setVisibility(View.VISIBLE);
                ViewAnimUtils.setViewMargins(holder.content, 0, 32, 32);
                // The load is asynchronous. The listener sizes the image from the bitmap's aspect
                // ratio once it arrives.
                ImageLoader.getInstance().loadImage(ImageUrlUtils.getOriginalUrl(message.getExt().get("pic").toString()), imageOptions, new ItemImageLoadingListener(this,holder));
            } else {
            	holder.imageContainer.setVisibility(View.GONE);
            	ViewAnimUtils.setViewMargins(holder.content, 0, 24, 32);
            }

            if (message.getExt().get("title") != null) {
                holder.title.setText(message.getExt().get("title").toString());
            } else {
                holder.title.setText("");
            }
            if (message.getExt().get("content") != null) {
                holder.content.setText(message.getExt().get("content").toString());
            } else {
                holder.content.setText("");
            }
        }

        if (message.getSendTime() != null) {
            holder.time.setText(DateUtils.formatRelativeTime(message.getSendTime().getTime()));
        } else {
            holder.time.setText("");
        }

        // Types 14 and 15 get the evaluate label; all others get the view label.
        if (message.getType() == 15 || message.getType() == 14) {
            holder.operatText.setText("去评价");
        } else {
            holder.operatText.setText("立即查看");
        }
        
        // Recycled checkboxes keep their old state, so checked state is restored from
        // selectedPositions on every bind.
        if (selectedPositions.size() > 0) {
            boolean contains = selectedPositions.contains(position);
            holder.checkBox.setChecked(contains);
        } else {
        	holder.checkBox.setChecked(false);
        }
        holder.checkBox.setOnCheckedChangeListener(new CheckedChangeListener(this, position, message, holder));
  
        return convertView;
	}


	/**
	 * Both lists are held by reference and changed by CheckedChangeListener, so the caller sees
	 * each tick.
	 */
	public final void setSelection(ArrayList<Integer> selectedPositions, ArrayList<Message> selectedMessages) {
		this.selectedPositions = selectedPositions;
		this.selectedMessages = selectedMessages;
		notifyDataSetChanged();
	}
	
	/**
	 * Empties the lists in place, so lists passed to setSelection are emptied too. No redraw is
	 * triggered here.
	 */
	public final void clearSelection() {
		if (selectedMessages.size() > 0)
			selectedMessages.clear();
		if (selectedPositions.size() > 0)
			selectedPositions.clear();
	}
}
