package com.solranix.kt.utils;

import com.solranix.common.utils.AESSecurityUtils;
import com.solranix.common.utils.StringUtils;

import java.nio.charset.Charset;
import java.security.Key;

/** 
 * @Description: 
 * 协议字节工具
 * 
 * 协议格式: 包头(标识 + 命令字 + 控制字) | 协议长度(4字节) | 包体 | 结束符
*/
public class KtProtocolUtil {

	private static String className = ProtocolUtil.class.getName();

	/** 
	* @Title: byteArrayToString 
	* @Description: 去掉字节数组中的空字节，然后将其转换为字符串
	* @param @param data
	* @param @param charset
	* @param @return    设定文件 
	* @return String    返回类型 
	* @throws 
	*/ 
	public static String byteArrayToString(byte[] data, Charset charset) {
		String result = null;

		if (data != null && data.length > 0) {
			// 去除byte[]中的空字符
			while (data.length > 0 && data[data.length - 1] == '\0') {
				byte[] tmpdata = new byte[data.length - 1];
				System.arraycopy(data, 0, tmpdata, 0, tmpdata.length);
				data = tmpdata;
			}

			if (data != null)
				if (charset == null)
					result = new String(data);
				else
					result = new String(data, charset);
		}

		return result;
	}

	/**
	 * 
	* @Title: byteArrayToInteger
	* @Description: 字节数组转整型
	* @param @param data 字节数组
	* @param @return    设定文件
	* @return int    返回类型
	* @throws
	 */
	public static int byteArrayToInteger(byte[] data) {
		if (data.length > 4) {
			throw new IllegalArgumentException("字节数组长度不能大于4");
		}

		int result = 0;
		for (int i = 0; i < data.length; i++) {
			result += ((data[i] & 0xff) << (i * 8));
		}

		return result;
	}

	/**
	 * 
	* @Title: integerToByteArray
	* @Description:整型转字节数组
	* @param @param n
	* @param @return    设定文件
	* @return byte[]    返回类型
	* @throws
	 */
	public static byte[] integerToByteArray(int n) {
		int len = 4;// 协议使用4字节表示协议长度
		byte[] bytes = new byte[len];
		for (int i = 0; i < len; i++) {
			bytes[i] = (byte) ((n >> (8 * i)) & 0xff);
		}
		return bytes;
	}

	/**
	 * 
	 * @Title: stringToByteArray
	 * @Description: 将字符串转换转字节数组
	 * @param str
	 *            字符串
	 * @param charset
	 *            字符编码
	 * @param formatLength
	 *            格式化长度
	 * @return
	 */
	public static byte[] stringToByteArray(String str, Charset charset, Integer formatLength) {
		byte[] data = null;
		if (charset == null)
			data = str.getBytes();
		else
			data = str.getBytes(charset);

		if (formatLength != null) {
			byte[] tmp = new byte[formatLength];
			int copyLen = formatLength > data.length ? data.length : formatLength;
			System.arraycopy(data, 0, tmp, 0, copyLen);
			return tmp;
		}

		return data;
	}

	/**
	 * 
	 * @Title: buildHeader
	 * @Description: 构建协议包头
	 * @return
	 */
	public static byte[] buildHeader(byte cmd) {
		byte[] head = new byte[ProtocolConstant.HEAD_IDENTIFY_BTYE_LENGTH + ProtocolConstant.COMMANDTYPE_BTYE_LENGTH];
		// 组装头部
		System.arraycopy(ProtocolConstant.CHIN_HEAD, 0, head, 0, ProtocolConstant.HEAD_IDENTIFY_BTYE_LENGTH);
		head[4] = cmd;
		// 默认无控制字
		head[5] = 0x00;

		return head;
	}

	/**
	 * 
	 * @Title: wrapperByteProtocol
	 * @Description: 将数据组装成网络传输协议格式
	 * @param head
	 * @param body
	 * @param charset
	 * @return
	 */
	private static byte[] wrapperByteProtocol(byte[] head, String body, Charset charset) {
		// 获取数据包数据
		byte[] data;
		if (StringUtils.isEmpty(body)) {
			data = new byte[0];
		} else {
			if (charset == null)
				charset = Charset.forName("utf-8");
			data = body.getBytes(charset);
		}
		// 计算总数据长度
		int totalLen = head.length + ProtocolConstant.PROTOCOLLEN + data.length + ProtocolConstant.ENDTAGE_LENGTH;

		// 新建字节数组
		byte[] buffer = new byte[totalLen];

		// 组装头部
		System.arraycopy(head, 0, buffer, 0, head.length);

		// 组装协议长度
		byte[] protocolLen = KtProtocolUtil.integerToByteArray(totalLen);
		System.arraycopy(protocolLen, 0, buffer, head.length, protocolLen.length);

		// 组装数据
		System.arraycopy(data, 0, buffer, head.length + protocolLen.length, data.length);

		// 组装尾部
		buffer[totalLen - 1] = ProtocolConstant.endTage;

		return buffer;
	}

	/**
	 * 
	 * @Title: wrapperCipherByteProtocol
	 * @Description: 封装加密的协议包
	 * @param cmd
	 * @param priKey
	 *            RSA密钥
	 * @param aesKey
	 *            AES密钥
	 * @param body
	 * @param charset
	 * @return
	 * @throws Exception
	 */
	private static byte[] wrapperCipherByteProtocol(byte cmd, Key priKey, byte[] aesKey, String body, Charset charset)
			throws Exception {
		// 组装包头
		byte[] head = buildHeader(cmd);

		// 组装包体数据
		byte[] data;
		if (org.apache.commons.lang.StringUtils.isNotBlank(body)) {
			if (charset == null)
				charset = Charset.forName("utf-8");
			data = body.getBytes(charset);
		} else {
			data = new byte[0];
		}

		// 加密包体: 按包头的命令字加密, RSA包体与ProtocolUtil相同, 不做Base64
		if (cmd == ProtocolConstant.ENCRYPTION_BODY_RSA) {
			data = RSASecurityUtils.getInstance().encrypt(data, priKey);
		} else {
			byte[] plainTxt = AESSecurityUtils.getInstance().aesEncrypt(data, aesKey);
			data = Base64.encode(plainTxt);
		}

		// 计算包总长度
		int totalLen = head.length + ProtocolConstant.PROTOCOLLEN + data.length + ProtocolConstant.ENDTAGE_LENGTH;

		// 初始化字节数组
		byte[] buffer = new byte[totalLen];
		// 组装包头
		System.arraycopy(head, 0, buffer, 0, head.length);
		// 组装包长度
		byte[] protocolLen = KtProtocolUtil.integerToByteArray(totalLen);
		System.arraycopy(protocolLen, 0, buffer, head.length, protocolLen.length);
		// 组装包体
		System.arraycopy(data, 0, buffer, head.length + protocolLen.length, data.length);
		// 组装包尾
		buffer[totalLen - 1] = ProtocolConstant.endTage;

		return buffer;
	}

	/**
	 * 
	 * @Title: wapperOriginalContentByteProtocol
	 * @Description: 封装未加密的数据
	 * @param data
	 * @param charset
	 * @return
	 */
	public static byte[] wapperOriginalContentByteProtocol(String data, Charset charset) {
		// 构建包头
		byte[] header = buildHeader(ProtocolConstant.ORIGINAL_BODY);

		return wrapperByteProtocol(header, data, charset);
	}

	/**
	 * 
	 * @Title: wapperCipherContentByteProtocolRSA
	 * @Description: 封装加密的数据
	 * @param body
	 * @param charset
	 * @param priKey
	 *            RSA密钥
	 * @return
	 * @throws Exception
	 */
	public static byte[] wapperCipherContentByteProtocolRSA(String body, Charset charset, Key priKey)
			throws Exception {
		return wrapperCipherByteProtocol(ProtocolConstant.ENCRYPTION_BODY_RSA, priKey, null, body, charset);
	}
	
	/**
	 * @Title: wapperContentByteProtocol
	 * @Description: 根据给定的密钥封装加密的数据，AES密钥优先
	 * @param body
	 * @param priKey
	 * @param aesKey
	 * @param charset
	 * @return
	 * @throws Exception
	 */
	public static byte[] wapperContentByteProtocol(String body, Key priKey, byte[] aesKey, Charset charset)
			throws Exception {
		
		byte cmd = priKey != null ? ProtocolConstant.ENCRYPTION_BODY_RSA : -1;
		
		cmd = aesKey != null ? ProtocolConstant.ENCRYPTION_BODY_AES : cmd;
		
		return wrapperCipherByteProtocol(cmd, priKey, aesKey, body, charset);
	}

	public static byte[] wapperCipherContentByteProtocolAES(String body, Charset charset, byte[] aesKey)
			throws Exception {
		return wrapperCipherByteProtocol(ProtocolConstant.ENCRYPTION_BODY_AES, null, aesKey, body, charset);
	}

	/**
	 * 将Byte数组转化成十六进制字符串的最常见的一种方法：
	 *
	 */
	public static String buildCmdHexStr(Byte[] bytes) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < bytes.length; i++) {
			sb.append("%02X");
			sb.append(" ");
		}
		return String.format(sb.toString(), (Object[]) bytes);
	}

	/**
	 * 将Byte数组转化成ASCII字符串的最常见的一种方法：
	 * 
	 * @param bytes
	 * @return
	 */
	public static String buildCmdAscStr(byte[] bytes) {
		return new String(bytes);
	}

	/**
	 * 将Byte转化成十六进制字符串的最常见的一种方法：
	 *
	 */
	public static String buildCmdHexStr(byte b) {
		StringBuilder sb = new StringBuilder();
		Byte[] o = new Byte[1];
		sb.append("%02X").append(" ");
		o[0] = b;
		return String.format(sb.toString(), (Object[]) o);
	}

	/**
	 * 将Byte数组转化成十六进制字符串的最常见的一种方法：
	 *
	 */
	public static String buildCmdHexStr(byte[] bytes) {
		StringBuilder sb = new StringBuilder();
		Byte[] o = new Byte[bytes.length];
		for (int i = 0; i < bytes.length; i++) {
			sb.append("%02X");
			sb.append(" ");
			o[i] = bytes[i];

		}
		return String.format(sb.toString(), (Object[]) o);
	}

	/**
	 * @Description 解析NCX协议，返回包体
	 */
	public static byte[] pareNcxProtocolBody(byte[] bytes) {

		if (bytes == null || bytes.length == 0)
			return bytes;
		/* ----获取长度---- */
		byte[] len = new byte[ProtocolConstant.PROTOCOLLEN];
		System.arraycopy(bytes, 6, len, 0, ProtocolConstant.PROTOCOLLEN);
		int protocolLen = ProtocolUtil.byteArrayToInteger(len);

		/* ----获取包体内容，去掉包头、长度和结束符----- */
		int bodyLen = protocolLen - 11;
		byte[] body = new byte[bodyLen];
		System.arraycopy(bytes, 10, body, 0, bodyLen);

		return body;
	}

	/**
	 * @return
	 * @Description 将解析出来的NCX包体以字符串形式返回
	 */
	public static String pareNcxProtocol(byte[] bytes) {
		String bodyStr = null;
		if (bytes != null) {
			byte[] body = pareNcxProtocolBody(bytes);
			bodyStr = new String(body, Charset.forName("UTF-8"));
		} else {
			bodyStr = "";
		}
		return bodyStr;
	}
}
