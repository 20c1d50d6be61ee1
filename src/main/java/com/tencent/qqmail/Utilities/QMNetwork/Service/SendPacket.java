/*
 * Serialises a packet in the layout ReceivePacket reads: a 32-byte header of eight four-byte
 * values followed by the body, sent in one write. It also carries the fields across processes as a
 * Parcelable, whose writeToParcel and constructor must keep the same field order.
 */
package com.tencent.qqmail.Utilities.QMNetwork.Service;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

public class SendPacket implements Parcelable {
	public int bodyLength = 0;
	public int headerLength = 28;
	public int version = 0;
	public long uin = 0;
	public int appId = 1;
	public int cmdId;
	public int msgId = 0;
	public int recode = 0;
	public byte[] body;
	
	
	/**
	 * Overwrites headerLength with 32 and, when body is set, bodyLength with its size, so the
	 * header matches what follows; ByteBuffer's default big-endian order sets the byte order of
	 * each int.
	 */
	public final void write(OutputStream os) throws IOException {
		headerLength = 32;
		if (body != null) {
			bodyLength = body.length;
		}			
		ByteBuffer pktBuf = ByteBuffer.allocate(headerLength + bodyLength);
		pktBuf.putInt(bodyLength);
		pktBuf.putInt(headerLength);
		pktBuf.putInt(version);
		
		// Only the low 32 bits of uin are sent, most significant first; a uin of 0x100000005 goes
		// out as 00 00 00 05.
		long tmp = uin;
		byte[] iByte = new byte[4];
		iByte[3] = (byte) (tmp & 0xFF);
		iByte[2] = (byte) ((tmp >> 8) & 0xFF);
		iByte[1] = (byte) ((tmp >> 16) & 0xFF);
		iByte[0] = (byte) ((tmp >> 24) & 0xFF);
		pktBuf.put(iByte);
		pktBuf.putInt(appId);
		pktBuf.putInt(cmdId);		
		pktBuf.putInt(msgId);
		pktBuf.putInt(recode);		
			
		if (body != null) {
			pktBuf.put(body, 0, bodyLength);
		}
			
		pktBuf.flip();
		// The whole backing array, header plus body, goes out in one write and is flushed at once.
		os.write(pktBuf.array());
		os.flush();
	}
	
	private String getBodyString() {
		String bodyStr = "";
		if (bodyLength > 0 && body != null) {
			try {
				int curBodyLen = bodyLength > body.length ? body.length : bodyLength;
				bodyStr = new String(body, 0, curBodyLen, "UTF-8");
			} catch (UnsupportedEncodingException e) {}
		}
		return bodyStr;
	}
	
	public String toString() {
		StringBuilder sBuilder = new StringBuilder();
		
		sBuilder.append("Header:\n");
		sBuilder.append("\t\tbody_len     = " +  + bodyLength + "\n");
		sBuilder.append("\t\theader_len   = "  + headerLength + "\n");
		sBuilder.append("\t\tversion      = "  + version + "\n");
		sBuilder.append("\t\tuin          = "  + uin + "\n");
		sBuilder.append("\t\tappid        = "  + appId + "\n");
		sBuilder.append("\t\tcmd_id       = "  + cmdId + "\n");
		sBuilder.append("\t\tmsg_id       = "  + msgId + "\n");
		if (body != null && bodyLength > 0) {
			sBuilder.append("Body:\n");
			sBuilder.append("    " + getBodyString());
		}
		
		return sBuilder.toString();
	}
	
	/** Parcelable interface methods */
	  @Override
	  public int describeContents() {
	    return 0;
	  }

	  /** Save the SendPacket instance to a parcel */
	  @Override
	  public void writeToParcel(Parcel out, int flags) {    
	    out.writeInt(bodyLength);
    	out.writeInt(headerLength);
    	out.writeInt(version);
    	out.writeLong(uin);
    	out.writeInt(appId);
    	out.writeInt(cmdId);
    	out.writeInt(msgId);
    	out.writeInt(recode);
        out.writeByteArray(body);         
	  }

	  public static final Parcelable.Creator<SendPacket> CREATOR = new SendPacketCreator();

	  public SendPacket() {
		    // nothing to do
	  }
	  
	  /**
	   * The body array is allocated with bodyLength bytes before readByteArray, which needs the
	   * length that was written. So body.length must equal bodyLength when parcelling, as write()
	   * leaves it.
	   */
	  SendPacket(Parcel in) {
		    if (in != null) {			
		    	synchronized (in) {
		    		bodyLength = in.readInt();
					headerLength = in.readInt();
					version = in.readInt();
					uin = in.readLong();
					appId = in.readInt();
					cmdId = in.readInt();
					msgId = in.readInt();
					recode = in.readInt();			        
        	        body = new byte[bodyLength];
        	        in.readByteArray(body);
				}      
		    }
	  }
	  //end Parcelable implementation		
}
