/*
 * A signature upload request whose toString wraps this object in a ReqMain through setJpc and
 * serializes that wrapper to JSON with Gson.
 */
package com.solranix.kt.model.bean;

import com.google.gson.Gson;
import com.solranix.kt.bean.ReqBase;
import com.solranix.kt.bean.ReqMain;

public class ReqUpoadSign extends ReqBase {
	public String trialPlanId;
	public String lastSigId;
	public String idNumber;
	//签名id
	public String sigId;
	//签名图片
	public String sigImg;

	@Override
	public String toString() {
		ReqMain reqMain = new ReqMain();
		reqMain.setJpc(this);
		return new Gson().toJson(reqMain);
	}

}
