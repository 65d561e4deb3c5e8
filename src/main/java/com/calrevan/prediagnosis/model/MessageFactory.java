package com.calrevan.prediagnosis.model;

import com.calrevan.common.AppSettings;
import com.calrevan.common.bean.BaseMessage;
import com.calrevan.common.bean.OrderNoticeMessage;
import com.calrevan.common.bean.OrderNoticeMessageContent;
import com.calrevan.common.bean.TextMessage;

public final class MessageFactory
{

    /** Types of extra message that can be created locally. */
    public static enum MessageGoalType
    {

        /** Display <strong>Please Evaluate</strong> Message */
        MessageSayEvaluate, 
        
        /** Display message <strong>Help Call Doctor</strong> */
        MessageSayHelpCallDoctor, 
        
        /** Display message for appointment. */
        AppointmentSayToDoctor,
        
        /** Display message for prediagnosis sample. */
        PrediagnoseSampleMessage
    }

    /**
     * Create message of given type.
     * 
     * @param type The type of message to be created.
     * @param waiting Whether to show the customer service notice instead of the configured waiting text.
     * 
     * @return The created message, or null for types without a preset message.
     */
    public static BaseMessage createMessage(MessageGoalType type, boolean waiting)
    {
        BaseMessage resultMessage = null;
        // PrediagnoseSampleMessage has no case here, so it reaches default and the method returns
        // null. Callers must check for null.
        switch (type)
        {
            case MessageSayEvaluate:
            {
                TextMessage message = new TextMessage();
                resultMessage = message;
                // msgType 6 is the code MessageParser maps to TextMessage, so a locally created
                // message matches one parsed from the server.
                message.setUserType(2);
                message.setText("请对我本次预诊做个评价吧");
                message.setReadStatus(1);
                message.setMsgType(6);
                // The send time is the local clock at creation, not a server time.
                message.setSendTime(System.currentTimeMillis());
            }
            break;

            case MessageSayHelpCallDoctor:
            {
                OrderNoticeMessage message = new OrderNoticeMessage();
                resultMessage = message;
                OrderNoticeMessageContent content = new OrderNoticeMessageContent();
                message.setUserType(4);
                // msgType 7 is the code MessageParser maps to OrderNoticeMessage.
                message.setMsgType(7);
                message.setSendTime(System.currentTimeMillis());
                // Only this type reads the waiting flag; the other types ignore it.
                if (waiting)
                {
                    content.content = "安禾客服正在处理，您暂时无法发送消息，请耐心等待...";
                }
                else
                {
                    // The text is read from settings on every call, so a changed setting shows in
                    // the next message.
                    content.content = AppSettings.getInstance().getDoctorReplyWaitingSendText();
                }

                // The text is carried in orderNoticeMsg, not on the message itself.
                message.orderNoticeMsg = content;
            }
            break;

            case AppointmentSayToDoctor:
            {
                OrderNoticeMessage message = new OrderNoticeMessage();
                resultMessage = message;
                OrderNoticeMessageContent content = new OrderNoticeMessageContent();
                message.setUserType(4);
                message.setMsgType(7);
                message.setSendTime(System.currentTimeMillis());
                content.content = "您的请求我已发给医生，如果等不及了，就告诉医生吧";
                message.orderNoticeMsg = content;
            }
            break;
            default:
            {
                break;
            }
        }
        
        return resultMessage;
    }
}
