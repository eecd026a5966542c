/*
 * Turns an incoming SMS broadcast into plain text for a registered listener. onReceive checks the
 * intent's action, getMessagesFromIntent rebuilds SmsMessage objects from the raw PDUs in the
 * intent, and each message's display body goes to MessageListener.onReceived in order. The
 * listener must be set through setOnReceivedMessageListener before a matching broadcast arrives,
 * because onReceive calls it directly.
 */
package com.aldafen.mobile.betfriend.sms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsMessage;

public class SMSReceiver extends BroadcastReceiver
{

    public static final String TAG = SMSReceiver.class.getName();
    /**
     * Compared with the incoming intent's action; broadcasts with any other action are ignored.
     */
    public static final String SMS_RECEIVED_ACTION = "android.provider.Telephony.SMS_RECEIVED";

    MessageListener listener;


    @Override
    public void onReceive(Context context, Intent intent)
    {
        if (intent.getAction().equals(SMS_RECEIVED_ACTION))
        {
            SmsMessage[] messages = getMessagesFromIntent(intent);
            for (SmsMessage message : messages)
            {
                // One call per PDU, so a long SMS split into several PDUs reaches the listener as
                // several separate parts.
                listener.onReceived(message.getDisplayMessageBody());
            }
        }
    }


    public interface MessageListener
    {
        void onReceived(String message);
    }


    public final SmsMessage[] getMessagesFromIntent(Intent intent)
    {
        // Each element of the "pdus" extra is expected to be a raw byte[] PDU; the casts below
        // rely on that layout.
        Object[] messages = (Object[]) intent.getSerializableExtra("pdus");
        byte[][] pduObjs = new byte[messages.length][];

        for (int i = 0; i < messages.length; i++)
        {
            pduObjs[i] = (byte[]) messages[i];
        }

        byte[][] pdus = new byte[pduObjs.length][];
        int pduCount = pdus.length;
        SmsMessage[] msgs = new SmsMessage[pduCount];
        for (int i = 0; i < pduCount; i++)
        {
            pdus[i] = pduObjs[i];
            // The returned array keeps the same order as the PDUs in the extra.
            msgs[i] = SmsMessage.createFromPdu(pdus[i]);
        }

        return msgs;
    }


    public void setOnReceivedMessageListener(MessageListener listener)
    {
        this.listener = listener;
    }
}
