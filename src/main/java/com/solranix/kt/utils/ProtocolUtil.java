/*
 * Builds and decodes the framed protocol laid out in ProtocolConstant. buildHeader produces the
 * 6-byte header. Each wrapper appends a 4-byte little-endian total length from integerToByteArray,
 * then a body of plain text, raw bytes or RSA ciphertext, then the end byte. The length always
 * counts the whole frame, header and end byte included. The conversion helpers turn received or
 * fixed-width fields back into ints and strings.
 */
package com.solranix.kt.utils;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.Key;

public class ProtocolUtil {

	/**
	 * 将字节数组转成字符串（去除末尾的0字节）
	 */
	public static String byteArrayToString(byte[]bytes, Charset charset){
		String result = null;
		// Null or empty input returns null rather than an empty string.
		if(bytes!=null&&bytes.length>0) {
		 // Drops trailing zero bytes one at a time by copying into a shorter array. For example,
		 // {0x41,0,0} becomes {0x41} and decodes as "A"; an all-zero array ends empty and decodes
		 // as "".
		 while(bytes.length>0&&bytes[bytes.length-1]==0) {
			 byte[] copy = new byte[bytes.length-1];
	            System.arraycopy(bytes, 0, copy, 0, copy.length);
	            bytes = copy;
		   }
			if(bytes!=null) {
				if(charset==null) {
					// With no charset given, the platform default charset is used.
					result= new String(bytes);
				} else {
					result = new String(bytes, charset);
				}
			}
		}
		return result;
	}
	
	/**
	 * 将字节数组转成整型
	 * @param bytes 小端字节序
	 */
	public  static int byteArrayToInteger(byte[] bytes) {
		// Arrays shorter than 4 are read as the low-order bytes only, so {0x01} gives 1.
		if(bytes.length > 4) {
			throw new IllegalArgumentException("字节数组长度不能大于4");
		}
		 int num = 0;
	        for (int i = 0; i < bytes.length; i++) {
	            // Each byte is masked to 0–255 and shifted left by 8*i. For example, {0x6b,0,0,0}
	            // gives 107 and {0x00,0x01} gives 256.
	            num += (bytes[i] & 0xff) << (i * 8);
	        }
	        return num;
	}
	
	public static void main(String[] args) {
		System.out.println(byteArrayToInteger(new byte[]{0x6b,0,0,0}));
	}
	
	/**
	 * 将整型转成字节数组
	 * @return 小端字节序
	 */
	public static byte[] integerToByteArray(int val) {
		byte[] result = new byte[4];
        for (int i = 0; i < result.length; i++) {
        	// For example, 300 (0x12C) becomes {0x2C,0x01,0x00,0x00}, and negative values keep
        	// their two's-complement bytes.
        	result[i] = (byte)((val >> (i * 8)) & 0xff);
        }
        return result;
	}
	
	/**
	 * 将字符串转换成字节数组	
	 * @param str 字符串
	 * @param charset 字符集
	 * @param expectedLen 期望的长度
	 */
	public static byte[] stringToByteArray(String str, Charset charset,Integer expectedLen) {
		// With expectedLen set, the result is a fixed-width field: longer encodings are cut off
		// and shorter ones are zero-padded, so "AB" with length 4 gives {A,B,0,0}. A null
		// expectedLen returns the encoding unchanged.
		byte[] bytes = null;
		if(charset==null) {
			bytes = str.getBytes();
		} else {
			bytes = str.getBytes(charset);
		}
		
		if(expectedLen!=null) {
			byte[] temp = new byte[expectedLen];
			int copyLen = expectedLen> bytes.length ? bytes.length:expectedLen;
			System.arraycopy(bytes, 0,temp , 0, copyLen);
			return temp;
		}	
		return bytes;
	}
	
	
	
	/**
	 * 构造协议头
	 */
	public static byte[] buildHeader(byte typeFlag1) {
		//构造消息头
        byte[] header = new byte[ProtocolConstant.HEAD_IDENTIFY_BTYE_LENGTH+ProtocolConstant.COMMANDTYPE_BTYE_LENGTH];
        // The header is the 4-byte CHIN marker, then the type byte, then a zero second command
        // byte, 6 bytes in all.
        System.arraycopy(ProtocolConstant.CHIN_HEAD, 0, header, 0, ProtocolConstant.HEAD_IDENTIFY_BTYE_LENGTH);
        //类型标志1个字节
        header[ProtocolConstant.HEAD_IDENTIFY_BTYE_LENGTH] = typeFlag1;
      //类型标志2个字节
        header[ProtocolConstant.HEAD_IDENTIFY_BTYE_LENGTH+1] = 0x00;
        return header;
	}
	
	/**
	 * 封装协议内容
	 */
	private static byte[] wrapperByteProtocol(byte[] header,String content,Charset charset) {
        //开始封装协议内容	     
        byte[] body;
        // Null or empty content gives an empty body, so the frame is just header, length and end
        // byte: 11 bytes.
        if(content==null||"".equals(content)) {
        	body = new byte[0];
        } else {
	        if(charset==null) {
	        	charset = StandardCharsets.UTF_8;
	        }
	        body = content.getBytes(charset);
        }
        
        //开始协议内容
        int contentLen = header.length + ProtocolConstant.PROTOCOLLEN+body.length+ProtocolConstant.ENDTAGE_LENGTH;
        byte[] result = new byte[contentLen];	
        System.arraycopy(header, 0, result, 0, header.length);
        byte[] protocolLenByte = ProtocolUtil.integerToByteArray(contentLen);
        
        //构造协议
        System.arraycopy(protocolLenByte, 0, result, header.length, protocolLenByte.length);
       
        System.arraycopy(body, 0, result, header.length+protocolLenByte.length, body.length);
        
        //协议结束标志
        result[result.length-1] = ProtocolConstant.endTage;
        return result;
	}
	
	/**
	 * 封装协议
	 * @param header 协议头
	 * @param body 协议数据
	 */
	private static byte[] wrapperByteProtocol(byte[] header,byte[] body) {
        // Same layout as the String variant, for a body that is already bytes; body must not be
        // null.
        int contentLen = header.length + ProtocolConstant.PROTOCOLLEN+body.length+ProtocolConstant.ENDTAGE_LENGTH;
        byte[] result = new byte[contentLen];	
        System.arraycopy(header, 0, result, 0, header.length);
        byte[] protocolLenByte = ProtocolUtil.integerToByteArray(contentLen);
        
      //构造协议
        System.arraycopy(protocolLenByte, 0, result, header.length, protocolLenByte.length);
        //数据
        System.arraycopy(body, 0, result, header.length+protocolLenByte.length, body.length);
       
        //协议结束标志
        result[result.length-1] = ProtocolConstant.endTage;
        return result;
	}
	
	
	public static byte[] wapperOriginalContentByteProtocol(String content,Charset charset) {
		return wrapperByteProtocol(buildHeader(ProtocolConstant.ORIGINAL_BODY),content,charset);
	}
	
	public static byte[] wapperCipherContentByteProtocol(String content, Charset charset, Key key) {
		// Writes ENCRYPTION_BODY, the RSA type unless that field is reassigned, into the header,
		// then RSA-encrypts the text with the given key.
		return wrapperCipherByteProtocol(buildHeader(ProtocolConstant.ENCRYPTION_BODY),key,content,charset);
	}

	private static byte[] wrapperCipherByteProtocol(byte[] header, Key key, String content, Charset charset) {
		//开始封装协议内容
			     
        byte[] body;
        if(content==null||"".equals(content)) {
        	body = new byte[0];
        } else {
	        if(charset==null) {
	        	charset = StandardCharsets.UTF_8;
	        }
	        body = content.getBytes(charset);
        }
        // The body is encrypted even when empty, and the length below is computed from the
        // ciphertext, so the length field matches the bytes written.
        byte[] cipherBody = RSASecurityUtils.getInstance().encrypt(body,key);

		//开始协议内容
        int contentLen = header.length + ProtocolConstant.PROTOCOLLEN+cipherBody.length+ProtocolConstant.ENDTAGE_LENGTH;
        byte[] result = new byte[contentLen];	
        System.arraycopy(header, 0, result, 0, header.length);
        byte[] protocolLenByte = ProtocolUtil.integerToByteArray(contentLen);
        
        //构造协议
        System.arraycopy(protocolLenByte, 0, result, header.length, protocolLenByte.length);
        System.arraycopy(cipherBody, 0, result, header.length+protocolLenByte.length, cipherBody.length);
        
        //协议结束标志
        result[result.length-1] = ProtocolConstant.endTage;
        return result;
	}
}
