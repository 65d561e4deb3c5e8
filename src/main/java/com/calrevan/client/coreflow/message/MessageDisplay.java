/*
 * Declares the factory methods that build new outgoing messages from local data such as an image
 * path, recorded audio, a medicine or plain text. MessageCollection implements them and turns flag
 * into the message's user type.
 */
package com.calrevan.client.coreflow.message;

import com.calrevan.common.bean.BaseMessage;
import com.calrevan.common.bean.OrderMedicine;

import com.calrevan.common.bean.Medicine;
import com.calrevan.common.bean.AudioEntity;

public interface MessageDisplay {
	
	  public BaseMessage msgImage(String imagePath,int flag);
	  
	  public BaseMessage msgAudio(AudioEntity audioEntity,int flag);
	  
	  public BaseMessage msgMedicine(OrderMedicine orderMedicine,int flag);
	  
	  public BaseMessage msgImageAudio(String imagePath,AudioEntity audioEntity,int flag);

	  public BaseMessage msgSystem(String text);
	  
	  public BaseMessage msgSearchMedicine(Medicine medicine,int status);//推荐药品消息
}
