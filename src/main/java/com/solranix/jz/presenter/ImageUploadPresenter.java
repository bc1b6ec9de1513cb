/*
 * Sends local files as multipart form uploads, and a user-info request, through the shared
 * Retrofit ApiService, and reports the results to an ImageUploadInterface listener. Each upload
 * method stores the listener and rebuilds the parallel path and file-name lists from the caller's
 * paths. It then turns every path into a part named "file" and enqueues the call, so the result
 * arrives later on a Retrofit callback. A null body is reported with the HTTP status message, and
 * a network or conversion error with the throwable's message.
 */
package com.solranix.jz.presenter;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.solranix.common.utils.Logger;
import com.solranix.jz.presenter.http.RetrofitHelper;
import com.google.gson.JsonObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Process-wide singleton. Each call replaces the shared listener and file lists, and some callbacks
 * read the listener field when they run.
 */
public class ImageUploadPresenter
{
    private List<String> urls = new ArrayList<>();
    /**
     * Names sent as each part's filename, taken from the text after the last slash of the caller's
     * path.
     */
    private List<String> fileNameList = new ArrayList<>();

    /**
     * Holder class: the JVM creates the instance when getInstance first touches this class, and
     * class initialization runs only once, even across threads.
     */
    private static class SingleTon{
        private static ImageUploadPresenter imageUploadPresenter = new ImageUploadPresenter();
    }

    public static ImageUploadPresenter getInstance(){
        return SingleTon.imageUploadPresenter;
    }


    /**
     * Listener of the most recent call; callbacks that read this field report to whichever call
     * set it last.
     */
    private ImageUploadInterface uploadInterface;

    /**
     *  type == 0 图片上传
     *  type == 1 申请书上传
     */
    public void uploadFile(List<String> list, final ImageUploadInterface uploadInterface, int type, String token, String signature)
    {
        this.uploadInterface = uploadInterface;
        // Must run before the loop below, which reads urls and fileNameList by the same index.
        getFileNameList(list);


        // FORM gives multipart/form-data; an empty list makes build() throw, since OkHttp requires
        // at least one part.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (int i=0;i<urls.size();i++){
            // The file is only opened when OkHttp writes the request body, so a missing path
            // surfaces during the send, not here.
            File file = new File(urls.get(i));
            // create RequestBody instance from file
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            // MultipartBody.Part is used to send also the actual file name
            MultipartBody.Part part = MultipartBody.Part.createFormData("file", fileNameList.get(i), requestBody);
            // Every part shares the field name "file", so the server receives them as repeated
            // values of one field.
            builder.addPart(part);
        }
        // Only the parts are kept; Retrofit wraps them in its own multipart body for the @Part
        // list parameter.
        List<MultipartBody.Part> parts = builder.build().parts();

        //区分图片上传和文件上传操作
        if(type == 0){ //图片上传
            // Type 0 posts to the image endpoint; any type other than 0 or 1 builds the parts but
            // sends nothing and never calls the listener.
            RetrofitHelper.getApiService("https://api.example").uploadImages(token, signature, parts).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    // A missing body, as on a non-2xx response, is reported through onFailure.
                    if(response.body()==null){
                        uploadInterface.onFailure(response.message());
                        return;
                    }
                    Log.e("----response--------", response.body().toString());

                    // The listener gets the whole JSON response as text, not a parsed field.
                    uploadInterface.onSuccess(response.body().toString());
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    Log.e("----onFailure-----", t.toString());
                    // Throwable.getMessage() can be null, so the listener may receive null here.
                    ImageUploadPresenter.this.uploadInterface.onFailure(t.getMessage());
                }
            });
        }else if(type == 1){ //申请书上传

            // Type 1 sends the same parts to the petition endpoint, with the same success and
            // failure handling.
            RetrofitHelper.getApiService("https://api.example").uploadPetition(token, signature, parts).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    if(response.body()==null){
                        uploadInterface.onFailure(response.message());
                        return;
                    }
                    Log.e("-------response--------", response.body().toString());
                    ImageUploadPresenter.this.uploadInterface.onSuccess(response.body().toString());

                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    Log.e("----onFailure--------", t.toString());
                    ImageUploadPresenter.this.uploadInterface.onFailure(t.getMessage());
                }
            });
        }
    }



    /** OCR 文件上传
     * @param list 上传的文件列表
     * @param uploadInterface 回调接口
     * @param mode 识别模式：为 2 时传 2，否则传 1
     */
    public void uploadOCRFile(List<String> list, final ImageUploadInterface uploadInterface, int mode, String token, String signature){
        this.uploadInterface = uploadInterface;
        getFileNameList(list);

        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (int i=0;i<urls.size();i++){
            File file = new File(urls.get(i));
            // create RequestBody instance from file
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            // MultipartBody.Part is used to send also the actual file name
            MultipartBody.Part part = MultipartBody.Part.createFormData("file", fileNameList.get(i), requestBody);
            builder.addPart(part);
        }
        List<MultipartBody.Part> parts = builder.build().parts();

        // The server only ever sees 1 or 2: mode 2 stays 2, while 0, 3 or -1 all become 1; the
        // value goes out as the query parameter "type".
        int chooseMode = mode == 2 ? 2 : 1;

        // Unlike uploadFile, this sends a request whatever mode is passed.
        RetrofitHelper.getApiService("https://api.example").uploadOCRImage(token, signature, parts, chooseMode).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if(response.body()==null){
                    uploadInterface.onFailure(response.message());
                    return;
                }
                Log.e("--OCR--response------", response.body().toString());
                ImageUploadPresenter.this.uploadInterface.onSuccess(response.body().toString());
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Log.e("--OCR--onFailure------", t.toString());
                ImageUploadPresenter.this.uploadInterface.onFailure(t.getMessage());
            }
        });
    }

    /**
     * Clears both lists, then adds one entry to each per input path, so they keep the same length
     * and order; a null list throws on the loop.
     */
    private void getFileNameList(List<String> list){
        if(urls.size() > 0){
            urls.clear();
        }
        if(fileNameList.size() > 0){
            fileNameList.clear();
        }
        //获取文件名称
        for(String item : list){
            // With no slash, lastIndexOf gives -1 and the whole string becomes the name; for
            // example "/sdcard/a.jpg" gives "a.jpg".
            fileNameList.add(item.substring(item.lastIndexOf("/") + 1));
            if(item.startsWith("file:///")){
                item = item.substring(8);
                urls.add(item);
            }else{
                urls.add(item);
            }
        }
    }

    /**
     * Fetches the signed-in user's info and passes only the string under the response's "body" key
     * to onSuccess.
     */
    public void getUserInfo(final ImageUploadInterface uploadInterface,String token, String signature){
        this.uploadInterface = uploadInterface;
        RetrofitHelper.getApiService("https://api.example").getUserInfo(token,signature).enqueue(new
                                                                                                       Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                if(response.body()==null){
                    uploadInterface.onFailure(response.message());
                    return;
                }
                // fastjson's getString returns null when the key is absent, so onSuccess can
                // receive null.
                ImageUploadPresenter.this.uploadInterface.onSuccess(response.body().getString("body"));
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                // Failure is logged and passed to the listener.
                Logger.e("---failure---", t.getMessage());
                uploadInterface.onFailure(t.getMessage());
            }
        });
    }

}
