/*
 * Parses one binary packet from a stream into public fields: a 32-byte header of eight four-byte
 * values, then a body whose size the header gives, capped by the static MAX_BODY_SIZE. readPacket
 * fills the fields, and getBodyString and toString later render them. The class also crosses
 * process boundaries as a Parcelable. For that, writeToParcel and the Parcel constructor must
 * write and read the fields in the same order and agree on the body length.
 */
package com.tencent.qqmail.Utilities.QMNetwork.Service;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.qqmail.Utilities.BytesConverter;
import com.tencent.qqmail.Utilities.log.Logger;
import com.tencent.qqmail.Utilities.log.LogLevel;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

public class ReceivePacket implements Parcelable {
	public int bodyLength = 0;
	public int headerLength = 28;
	public int version = 0;
	public long uin = 0;
	public int appId = 1;
	public int cmdId;
	public int msgId = 0;
	public int recode;
	public byte[] body;
	
	public final int readPacket(InputStream is) throws IOException{
		byte[] readBuffer = new byte[32];
		byte[] temp = new byte[32];
		int offset = 0;
		int amtRead = 0;
		int step = 32;
		
		// A single read may return fewer bytes than asked, so each pass asks only for the bytes
		// still missing: reads of 20 then 12 bytes request 32 then 12 and stop with offset at 32.
		while (offset < 32 && (amtRead = is.read(temp, 0, step)) > 0) {
			System.arraycopy(temp, 0, readBuffer, offset, amtRead);
			offset += amtRead;
			if ((step = 32 - offset) >= 32) {
				step = 32;
			}
		}
			
		if (amtRead == -1) {
			Logger.log(LogLevel.LogTypeDebug, "jasen DBG: end of stream has been reached!");
			throw new IOException("end of stream has been reached!");
		}
		
		//read header
		ByteArrayInputStream byteIs = new ByteArrayInputStream(readBuffer);
		if (0 < offset) {
			byte[] iByte = new byte[4];
			byteIs.read(iByte);
			bodyLength = BytesConverter.bytesToInt(iByte);
			byteIs.read(iByte);
			headerLength = BytesConverter.bytesToInt(iByte);
			byteIs.read(iByte);
			version = BytesConverter.bytesToInt(iByte);
			byteIs.read(iByte);
			// Built by hand as an unsigned big-endian 32-bit value in a long, so the bytes FF FF
			// FF FF give 4294967295 rather than -1; SendPacket.write emits the same layout.
			uin = (iByte[3] & 0xFF) | 
				  ((long) (iByte[2] & 0xFF) << 8) | 
				  ((long) (iByte[1] & 0xFF) << 16) | 
				  ((long) (iByte[0] & 0xFF) << 24);
			byteIs.read(iByte);
			appId = BytesConverter.bytesToInt(iByte);
			byteIs.read(iByte);
			cmdId = BytesConverter.bytesToInt(iByte);
			byteIs.read(iByte);
			msgId = BytesConverter.bytesToInt(iByte);
			byteIs.read(iByte);
			recode = BytesConverter.bytesToInt(iByte);
			byteIs.close();
			
			// The header must declare its own size of 32; any other value is refused before any
			// body bytes are consumed.
			if (headerLength != 32) {
				Logger.log(LogLevel.LogTypeDebug, "jasen DBG: read header error!");
				throw new IOException("read error!");
			}
			
			//read body
			if (bodyLength >= MAX_BODY_SIZE) {
				Logger.log(LogLevel.LogTypeDebug, "jasen DBG: read body error!");
				throw new IOException("read error!");
			}
			if (bodyLength > 0 && bodyLength < MAX_BODY_SIZE) {
				body = new byte[bodyLength];
				
				int bodyOffset = 0;
				int bodyAmtRead = 0;
				// The body is read in chunks of at most 1024 bytes; a 2500-byte body takes
				// requests of 1024, 1024 and 452 when each read fills its request.
				int bodyStep = bodyLength < 1024 ? bodyLength : 1024;
				byte[] bodyTemp = new byte[bodyStep];
				while (bodyOffset < bodyLength && (bodyAmtRead = is.read(bodyTemp, 0, bodyStep)) > 0) {
					System.arraycopy(bodyTemp, 0, body, bodyOffset, bodyAmtRead);
					bodyOffset += bodyAmtRead;
					bodyStep = bodyLength - bodyOffset;
					bodyStep = bodyStep < 1024 ? bodyStep : 1024;
				}

				if (bodyAmtRead == -1) {
					Logger.log(LogLevel.LogTypeDebug, "jasen DBG: end of stream has been reached!");
					throw new IOException("end of stream has been reached!");
				}		
			}
		}
		
		return offset;
	}
	
	/**
	 * Decodes min(bodyLength, body.length) bytes as UTF-8, or returns an empty string when there
	 * is no body; every Java platform must support UTF-8, so the empty catch is not expected to
	 * run.
	 */
	public final String getBodyString() {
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
		sBuilder.append("\t\trecode       = "  + recode + "\n");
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

	  /** Save the ReceivePacket instance to a parcel */
	  @Override
	  public void writeToParcel(Parcel out, int flags) {
	    if (out != null) {
	      synchronized (out) {
	    	out.writeInt(bodyLength);
	    	out.writeInt(headerLength);
	    	out.writeInt(version);
	    	out.writeLong(uin);
	    	out.writeInt(appId);
	    	out.writeInt(cmdId);
	    	out.writeInt(msgId);
	    	out.writeInt(recode);
	        // Parcel.readByteArray needs the array length it was written with, so the body is
	        // copied to exactly min(bodyLength, MAX_BODY_SIZE) bytes, the size the constructor
	        // allocates. For example, bodyLength 10 with a 6-byte body writes those 6 bytes and 4
	        // zeros; with bodyLength zero or less no array is written.
	        if (bodyLength > 0) {
	        	int curBodyLen = bodyLength < MAX_BODY_SIZE ? bodyLength : MAX_BODY_SIZE;
	        	byte[] outBody = body;
	        	if (body == null || body.length != curBodyLen) {
	        		outBody = new byte[curBodyLen];
	        		if (body != null) {
	        			System.arraycopy(body, 0, outBody, 0, Math.min(body.length, curBodyLen));
	        		}
	        	}
	        	out.writeByteArray(outBody);
	        }         
	      }
	    }
	  }

	  public static final Parcelable.Creator<ReceivePacket> CREATOR = new ReceivePacketCreator();

	  public ReceivePacket() {
		    // nothing to do
	  }
	  
	  public ReceivePacket(Parcel in) {
		    if (in != null) {
		      try {
		    	synchronized (in) {
		    		bodyLength = in.readInt();
		    		headerLength = in.readInt();
		    		version = in.readInt();
		    		uin = in.readLong();
		    		appId = in.readInt();
		    		cmdId = in.readInt();
		    		msgId = in.readInt();
		    		recode = in.readInt();
			        
			        // Sized with the same cap as writeToParcel so the lengths match; no array is
			        // read when bodyLength is zero or less.
			        if (bodyLength > 0) {
			        	int curBodyLen = bodyLength < MAX_BODY_SIZE ? bodyLength : MAX_BODY_SIZE;
			        	body = new byte[curBodyLen];
			        	in.readByteArray(body);
			        }	
				}
			  } catch (NullPointerException e) {
				  headerLength = 0;
			      bodyLength = 0;
			      msgId = -1;
			      cmdId = -1;
			  }
		    }
	  }
	  //end Parcelable implementation

		
	public static int MAX_BODY_SIZE = 2 * 1024 * 1024;
}
