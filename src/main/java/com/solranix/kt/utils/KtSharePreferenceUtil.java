/*
 * Keeps the app's persistent settings in one SharedPreferences file, "GLOBAL_SET" by default or a
 * name the caller chooses. It holds login state, user identity, keys, court connection settings
 * and room data, and builds directory paths under a stored storage root. Setters write through one
 * shared editor and commit synchronously, while getters read back with fixed defaults such as "",
 * false, 0 or -1. The path getters read the root saved by setStoragePath, so that setter has to
 * run first. getCourtCode and getCourtName both take their values from getCourtInfo.
 */
package com.solranix.kt.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.solranix.common.utils.StringUtils;
import com.solranix.kt.R;
import com.solranix.kt.bean.EtmsConfig;
import com.solranix.kt.bean.RoomInfo;
import com.solranix.kt.bean.UserInfo;

import java.io.File;

public class KtSharePreferenceUtil {
    private SharedPreferences sp ;
    /**
     * One editor is created per instance and reused by every setter, each of which commits its own
     * edits before returning.
     */
    private SharedPreferences.Editor editor;
    private Context context;
    private String name = "GLOBAL_SET";
    private final static String ETMS_IP = "etms_ip";
    private final static String COURT_CODE = "court_code";
    private final static String COURT_NAME = "court_name";
    private final static String COURT_IS_SUPPORT_FACE = "court_is_support_face";
    private final static String ETMS_PORT = "etms_port";
    private final static String ROOM_ID = "room_id";
    private final static String CLOUD_ACCOUNT_TYPE = "cloud_account_type";
    private final static String TRIAL_CODE = "trial_code";

    public KtSharePreferenceUtil(Context context){
        this.context = context;
        // MODE_PRIVATE keeps the file readable only by this app.
        sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        editor = sp.edit();
    }

    /**
     * This constructor leaves context null, so getBasePath and the other path getters work only on
     * an instance built with the one-argument constructor.
     */
    public KtSharePreferenceUtil(Context context, String name) {
        sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        editor = sp.edit();
    }
    /**
     * Joins the stored root and the R.string.dir resource with no separator added, so one of them
     * must supply it; if no root was stored, Java concatenation yields a path starting with
     * "null".
     */
    public String getBasePath() {
        return getStoragePath()+context.getString(R.string.dir);
    }

    /**
     * mkdirs creates any missing parent directories too, and its result is not checked, so the
     * path is returned whether or not creation succeeded.
     */
    public String getBitmapCachePath(){
        String temp = getBasePath()+context.getString(R.string.bitmap_cache);
        File bitmapCacheDir = new File(temp);
        if(!bitmapCacheDir.exists()){
            bitmapCacheDir.mkdirs();
        }
        return temp;
    }

    /**
     * mkdir creates only the last directory, so the camera temp folder appears only when the base
     * directory already exists.
     */
    public String getCameraTempPath(){
        String temp = getBasePath()+context.getString(R.string.camera_temp);
        File cameratemp = new File(temp);
        if(!cameratemp.exists()){
            cameratemp.mkdir();
        }
        return temp;
    }

    public final static String STORAGE_PATH = "storagepath";
    public void setStoragePath(String path) {
        editor.putString(STORAGE_PATH,path);
        editor.commit();
    }
    /**
     * Returns null until setStoragePath has stored a value, and every path getter builds on this
     * result.
     */
    public String getStoragePath() {
        return sp.getString(STORAGE_PATH,null);
    }

    public String getUpdatePath(){
        return  getBasePath()+context.getString(R.string.apk_download);
    }




    public String getCellNumber(){
        return sp.getString("cellNumber","");
    }
    /**
     * getCourtInfo returns null until a complete court config is stored, so this and getCourtName
     * throw NullPointerException before setCourtInfo has run.
     */
    public String getCourtCode(){
        return String.valueOf(getCourtInfo().getCourtCode());
    }
    public String getCourtName(){
        return getCourtInfo().getCourtName();
    }

    public String getEtmsIp(){
        return sp.getString(ETMS_IP,"");
    };


    public void setCellNumber(String cellNumber) {
        editor.putString("cellNumber", cellNumber).commit();
    }


    public String getIdCarNum(){
        return sp.getString("idCardNumber","");
    }


    public String getPartyName() {
        return sp.getString("party_name","");
    }
    public void setPartyName(String partyName) {
        editor.putString("party_name",partyName).commit();
    }

    public String getRealName() {
        return sp.getString("real_name","");
    }

    public void setRealName(String realName) {
        editor.putString("real_name", realName).commit();
    }
    public String getPrivateKey(){
        return sp.getString("private_key","");
    }
    public void setPrivateKey(String privateKey) {
        editor.putString("private_key",privateKey).commit();
    }

    public boolean isLogin(){
        return sp.getBoolean("is_login",false);
    }
    public void setLogin(boolean isLogin){
        editor.putBoolean("is_login",isLogin).commit();
    }

    public void setParticipantKindName(String name) {
        editor.putString("PARTICIPANT_KIND_NAME",name);
        editor.commit();
    }
    public String getParticipantKindName() {
        return sp.getString("PARTICIPANT_KIND_NAME","");
    }

    /**
     * Writes nine fields in one commit. cellNumber, party_name and private_key share keys with
     * their single setters, so each path overwrites the other. courtCode here is a String under
     * "courtCode", separate from the int that setCourtInfo stores under "court_code".
     */
    public void setUserInfo(UserInfo userInfo){
        editor.putString("cellNumber",userInfo.cellNumber);
        editor.putString("idCardNumber",userInfo.idCardNumber);
        editor.putLong("time_tamp",userInfo.timestamp);
        editor.putLong("local_time_tamp",userInfo.localtimestamp);
        editor.putString("sig",userInfo.sig);
        editor.putString("tencentLoginName",userInfo.tencentLoginName);
        editor.putString("party_name", userInfo.partyName);
        editor.putString("private_key", userInfo.key);
        editor.putString("courtCode",userInfo.courtCode);
        editor.commit();
    }

    /**
     * Rebuilds a UserInfo from the same keys, filling 0 for missing timestamps and "" for missing
     * strings, so it never returns null.
     */
    public UserInfo getUserInfo(){
        UserInfo info = new UserInfo();
        info.localtimestamp= sp.getLong("local_time_tamp",0);
        info.timestamp=  sp.getLong("time_tamp",0);
        info.cellNumber = sp.getString("cellNumber","");
        info.idCardNumber = sp.getString("idCardNumber","");
        info.sig = sp.getString("sig","");
        info.partyName = sp.getString("party_name","");
        info.tencentLoginName = sp.getString("tencentLoginName","");
        info.key = sp.getString("private_key","");
        info.courtCode = sp.getString("courtCode","");
        return info;
    }

    public void setFilePublicKey(String key) {
        editor.putString("FILE_PUBLIC_KEY",key).commit();
    }

    public String getFilePublicKey(){
        return sp.getString("FILE_PUBLIC_KEY","");
    }

    public void setRsaKey(String key) {
        editor.putString("KEY_RSA",key).commit();
    }

    public String getRsaKey(){
        return sp.getString("KEY_RSA","");
    }
    public void setAesKey(String key) {
        editor.putString("KEY_AES",key).commit();
    }

    public String getAesKey(){
        return sp.getString("KEY_AES","");
    }

    /**
     * Saves IP, port, court code and name together in one commit, so getCourtInfo sees all four at
     * once.
     */
    public void setCourtInfo(EtmsConfig etmsConfig){
        editor.putString(ETMS_IP,etmsConfig.getEtmsIp());
        editor.putInt(ETMS_PORT,etmsConfig.getEtmsPort());
        editor.putInt(COURT_CODE,etmsConfig.getCourtCode());
        editor.putString(COURT_NAME,etmsConfig.getCourtName());
        editor.commit();
    }

    public EtmsConfig getCourtInfo(){
        EtmsConfig etmsConfig = new EtmsConfig();
        String etmsIp = sp.getString(ETMS_IP,"");
        int etmsPort = sp.getInt(ETMS_PORT,-1);
        int courtCode = sp.getInt(COURT_CODE,-1);
        String courtName =  sp.getString(COURT_NAME,"");
        boolean courtIsSupportFace = sp.getBoolean(COURT_IS_SUPPORT_FACE,false);

        // -1 and the empty string act as "not set" markers. For example, a stored port 8080, code
        // 5 and a name with an empty IP still returns null, and so does a genuinely stored code of
        // -1.
        if(etmsPort==-1||courtCode==-1||StringUtils.isEmpty(etmsIp)||StringUtils.isEmpty(courtName)){
            return null;
        }
        etmsConfig.setCourtCode(courtCode);
        etmsConfig.setCourtName(courtName);
        etmsConfig.setEtmsIp(etmsIp);
        etmsConfig.setEtmsPort(etmsPort);
        return etmsConfig;
    }

    public void setRoomInfo(RoomInfo RoomInfo){
        editor.putString(ROOM_ID,RoomInfo.getRoomId());
        editor.putInt(CLOUD_ACCOUNT_TYPE,RoomInfo.getCloudAccountType());
        editor.commit();
    }

    /**
     * Unlike getCourtInfo, this never returns null: missing values come back as an empty room ID
     * and a cloud account type of -1.
     */
    public RoomInfo getRoomInfo(){
        RoomInfo roomInfo = new RoomInfo();
        roomInfo.setRoomId( sp.getString(ROOM_ID,""));
        roomInfo.setCloudAccountType( sp.getInt(CLOUD_ACCOUNT_TYPE,-1));
        return  roomInfo;
    }

    public String getTrialCode(){
        return sp.getString(TRIAL_CODE,"");
    };

    public void setTrialCode(String trialCode){
        editor.putString(TRIAL_CODE,trialCode);
        editor.commit();
    }


    public void setCourtConfig(String courtConfig) {
        editor.putString("COURT_CONFIG",courtConfig);
        editor.commit();
    }
    public String getCourtConfig() {
        return sp.getString("COURT_CONFIG","");
    }

}
