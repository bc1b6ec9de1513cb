/*
 * Wraps the app's calls to a litigation backend so that no failure reaches the caller as an
 * exception; each one becomes a response object with isSuccess false and a user-facing msg. Court
 * lists and update info go through a plain Gson Retrofit service. Evidence, sharing and trial-plan
 * calls go through encryptFun, which calls encrypt to AES-wrap the JSON body, post it through
 * etmsService and decode the reply with the stored RSA and AES keys, then parses the decoded "jpc"
 * object into the requested type. Uploads split file lists into batches of nine and post each
 * batch as a multipart form signed with an MD5. The two keyed services live in companion fields
 * and are created on first use.
 */
package com.solranix.baselibrary.net

import com.alibaba.fastjson.JSONException
import com.bosphere.filelogger.FL
import com.solranix.baselibrary.bean.BaseCloudResponse
import com.solranix.baselibrary.bean.EvidenceFileList
import com.solranix.baselibrary.bean.EvidenceList
import com.solranix.baselibrary.bean.FilePublicKeyResponse
import com.solranix.baselibrary.bean.ResponseJpsBase
import com.solranix.baselibrary.bean.ResponseShareFile
import com.solranix.baselibrary.bean.ResponseSpecifyTrialPlan
import com.solranix.baselibrary.bean.SubmitEvidenceResult
import com.solranix.baselibrary.bean.UploadFileResult
import com.solranix.baselibrary.utils.LogUtil
import com.solranix.common.base.app.LibApplication
import com.solranix.common.dialog.bean.BodyAppUpdate
import com.solranix.kt.bean.BodySelectCourt
import com.solranix.kt.mvp.http.RetrofitHelper
import com.solranix.kt.utils.HttpProtocolDecoder
import com.solranix.kt.utils.KtProtocolUtil
import com.solranix.kt.utils.KtSharePreferenceUtil
import com.solranix.kt.utils.RSASecurityUtils
import com.google.gson.JsonParseException
import com.tencent.smtt.utils.Md5Utils

import java.io.File
import java.io.InterruptedIOException
import java.net.ConnectException
import java.net.UnknownHostException
import java.nio.charset.StandardCharsets
import java.security.PrivateKey
import java.text.ParseException

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import org.json.JSONObject

import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * All behaviour lives in the companion object, so callers use Requests.getCourtList(...) and the
 * like without creating an instance.
 */
class Requests {

    companion object {
        //一次提交的最大文件数量
        private const val MAX_FILE_PUSH_NUM = 9

        //法院列表及更新信息的服务api
        private val service = run {
            // The base URL comes from the system property "internetkt.cloud", with a default host
            // if it is unset, and "/onlineLitigation/" is appended; Retrofit needs the trailing
            // slash to resolve relative endpoint paths.
            val retrofit = Retrofit.Builder()
                .baseUrl(System.getProperty("internetkt.cloud", "http://litigation-service.example") + "/onlineLitigation/")
                .addConverterFactory(GsonConverterFactory.create())
                .build()
            // This service is built once, when the companion object is first initialised, and is
            // shared by getCourtList and getUpdateMsg.
            retrofit.create(ServiceApi::class.java)
        }

        //ETMS加密接口服务
        private var etmsService: ServiceApi? = null

        //文件上传服务
        private var fileUploadService: ServiceApi? = null


        //查询法院列表
        suspend fun getCourtList(body: RequestBody): BaseCloudResponse<BodySelectCourt> {
            // On any error it returns an empty response whose msg is the friendly text from
            // getErrorMsg followed by the exception's toString, so callers must inspect msg rather
            // than catch.
            return try {
                service.getCourtList(body)
            } catch (e: Throwable) {
                e.printStackTrace()
                BaseCloudResponse<BodySelectCourt>()
                    .apply { msg = getErrorMsg(e) + e }
            }
        }

        //获取更新信息
        suspend fun getUpdateMsg(body: RequestBody): BaseCloudResponse<BodyAppUpdate> {
            // Errors are handled the same way as in getCourtList.
            return try {
                service.getUpdateMsg(body)
            } catch (e: Throwable) {
                e.printStackTrace()
                BaseCloudResponse<BodyAppUpdate>()
                    .apply { msg = getErrorMsg(e) + e }
            }
        }


        /**
         * encryptFun already turns a non-zero returnCode into isSuccess false with msg set to
         * returnDescription; the check here gives the same outcome.
         */
        suspend fun getFilePublicKey(
            requestBody: String,
            spUtil: KtSharePreferenceUtil
        ): FilePublicKeyResponse {
            return try {
                val result = encryptFun(requestBody, spUtil, FilePublicKeyResponse::class.java)
                if (result.returnCode != 0) {
                    result.isSuccess = false
                    result.msg = result.returnDescription
                }
                result
            } catch (e: Throwable) {
                e.printStackTrace()
                FilePublicKeyResponse().apply {
                    isSuccess = false
                    msg = getErrorMsg(e) + e
                }
            }
        }

        /**
         * This follows the same encrypted call and error mapping as getFilePublicKey, returning an
         * EvidenceList.
         */
        suspend fun getEvidenceList(requestBody: String, spUtil: KtSharePreferenceUtil): EvidenceList {
            try {
                val result = encryptFun(requestBody, spUtil, EvidenceList::class.java)
                if (result.returnCode != 0) {
                    result.isSuccess = false
                    result.msg = result.returnDescription
                }
                return result
            } catch (e: Throwable) {
                e.printStackTrace()
                return EvidenceList().apply {
                    isSuccess = false
                    msg = getErrorMsg(e) + e
                }
            }
        }

        /**
         * This follows the same encrypted call and error mapping, returning an EvidenceFileList.
         */
        suspend fun getEvidenceFileList(requestBody: String, spUtil: KtSharePreferenceUtil): EvidenceFileList {
            try {
                val result = encryptFun(requestBody, spUtil, EvidenceFileList::class.java)
                if (result.returnCode != 0) {
                    result.isSuccess = false
                    result.msg = result.returnDescription
                }
                return result
            } catch (e: Throwable) {
                e.printStackTrace()
                return EvidenceFileList().apply {
                    isSuccess = false
                    msg = getErrorMsg(e) + e
                }
            }
        }

        //上传证据文件的文件列表（最大一次可传九个文件）
        suspend fun uploadFile(taskId: String, courtCode: String, fileList: List<File>): UploadFileResult {
            // The result starts as a success with an empty list; any failed batch flips isSuccess
            // to false, but files from batches that succeeded stay in fileInfo.
            val result = UploadFileResult().apply {
                fileInfo = ArrayList()
                isSuccess = true
            }
            //分多少次提交
            val submitTimes = (fileList.size + MAX_FILE_PUSH_NUM - 1) / MAX_FILE_PUSH_NUM
            val currentFileList = ArrayList<File>()
            var submitedTimes = 0
            var startPosition = 0
            var resultMsg = ""
            while (submitedTimes < submitTimes) {
                currentFileList.clear()
                // The window always spans nine indexes, so on the last batch the i < size check
                // trims it to the remaining files.
                for (i in startPosition until startPosition + MAX_FILE_PUSH_NUM) {
                    if (i < fileList.size) {
                        currentFileList.add(fileList[i])
                    }
                }
                // Batches are sent one after another, and a failed batch does not stop the ones
                // that follow.
                val submitResult = uploadFileSingleTask(taskId, courtCode, currentFileList)
                if (submitResult.isSuccess) {
                    // The post-increment means the batch numbers written into the message start at
                    // 0.
                    resultMsg += "第${submitedTimes++}次提交的${currentFileList.size}个文件上传成功\n"
                    // This assumes a successful batch response always carries a non-null fileInfo
                    // list.
                    result.fileInfo!!.addAll(submitResult.fileInfo!!)
                } else {
                    resultMsg += "第${submitedTimes++}次提交的${currentFileList.size}个文件上传失败，失败原因是${submitResult.msg}\n"
                    result.isSuccess = false
                }
                // This exits before startPosition advances once the counted number of batches have
                // been sent.
                if (submitedTimes >= submitTimes) {
                    break
                }
                startPosition += MAX_FILE_PUSH_NUM
            }
            FL.e("FileUpload", resultMsg)
            result.msg = resultMsg
            return result
        }

        //上传证据文件的文件列表(单次任务，使用时务必单次提交不超过上限！！！)
        suspend fun uploadFileSingleTask(taskId: String, courtCode: String, fileList: List<File>): UploadFileResult {
            // The upload service uses the header-carrying Retrofit from RetrofitHelper and is kept
            // in the companion field for later calls.
            if (fileUploadService == null) {
                fileUploadService = RetrofitHelper.getKtRetrofitHeader().create(ServiceApi::class.java)
            }
            // Both branches inside let return, so the code after this block runs only if the
            // service is still null after creation.
            fileUploadService?.let {
                val timestamp = System.currentTimeMillis()
                LogUtil.e("111111", "提交文件的参数：taskId:$taskId,courtCode:$courtCode,timestamp:$timestamp")
                // taskId, courtCode and the timestamp go as plain form fields; the same timestamp
                // is also fed into the signature below.
                val requestBody = MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("taskId", taskId)
                    .addFormDataPart("courtCode", courtCode)
                    .addFormDataPart("timestamp", timestamp.toString())
                for (file in fileList) {
                    requestBody.addFormDataPart("fileList", file.name, RequestBody.create(MediaType.parse("image/*"), file))
                }
                val build = requestBody.build()
                // The signature is the MD5 of taskId followed by the timestamp's decimal digits,
                // for example "T1" + 1700000000000 gives the MD5 of "T11700000000000".
                val sign = Md5Utils.getMD5(taskId + timestamp)
                return try {
                    // The raw response body is read as a string so it can be logged before
                    // parsing.
                    val fileResult = it.uploadEvidenceFile(sign, build).string()
                    LogUtil.e("111111", "得到文件上传结果：$fileResult")
                    // Passing the text through JSONObject first makes non-JSON replies throw,
                    // which lands in the catch below as a parse-failure message.
                    LibApplication.gson.fromJson(JSONObject(fileResult).toString(), UploadFileResult::class.java).apply {
                        if (returnCode != 0) {
                            isSuccess = false
                            msg = returnDescription
                        }
                    }
                } catch (e: Throwable) {
                    e.printStackTrace()
                    UploadFileResult().apply {
                        isSuccess = false
                        msg = getErrorMsg(e) + e
                    }
                }
            }
            // This is reached only when the upload service could not be created.
            LogUtil.e("111111", "初始化文件上传服务失败")
            return UploadFileResult().apply {
                isSuccess = false
                msg = "初始化文件上传服务失败"
            }
        }

        /**
         * This follows the same encrypted call and error mapping, returning a
         * SubmitEvidenceResult.
         */
        suspend fun submitEvidence(requestBody: String, spUtil: KtSharePreferenceUtil): SubmitEvidenceResult {
            return try {
                val result = encryptFun(requestBody, spUtil, SubmitEvidenceResult::class.java)
                if (result.returnCode != 0) {
                    result.isSuccess = false
                    result.msg = result.returnDescription
                }
                result
            } catch (e: Throwable) {
                e.printStackTrace()
                SubmitEvidenceResult().apply {
                    isSuccess = false
                    msg = getErrorMsg(e) + e
                }
            }
        }

        /**
         * This follows the same encrypted call and error mapping with the base ResponseJpsBase
         * type.
         */
        suspend fun deleteFile(requestBody: String, spUtil: KtSharePreferenceUtil): ResponseJpsBase {
            return try {
                val result = encryptFun(requestBody, spUtil, ResponseJpsBase::class.java)
                if (result.returnCode != 0) {
                    result.isSuccess = false
                    result.msg = result.returnDescription
                }
                result
            } catch (e: Throwable) {
                e.printStackTrace()
                ResponseJpsBase().apply {
                    isSuccess = false
                    msg = getErrorMsg(e) + e
                }
            }
        }

        /**
         * This follows the same encrypted call and error mapping, returning a ResponseShareFile.
         */
        suspend fun shareFile(requestBody: String, spUtil: KtSharePreferenceUtil): ResponseShareFile {
            return try {
                val result = encryptFun(requestBody, spUtil, ResponseShareFile::class.java)
                if (result.returnCode != 0) {
                    result.isSuccess = false
                    result.msg = result.returnDescription
                }
                result
            } catch (e: Throwable) {
                e.printStackTrace()
                ResponseShareFile().apply {
                    isSuccess = false
                    msg = getErrorMsg(e) + e
                }
            }
        }

        /**
         * This uses the same encrypted path as deleteFile and returns only the base
         * ResponseJpsBase fields.
         */
        suspend fun shareFdfFile(requestBody: String, spUtil: KtSharePreferenceUtil): ResponseJpsBase {
            return try {
                val result = encryptFun(requestBody, spUtil, ResponseJpsBase::class.java)
                if (result.returnCode != 0) {
                    result.isSuccess = false
                    result.msg = result.returnDescription
                }
                result
            } catch (e: Throwable) {
                e.printStackTrace()
                ResponseJpsBase().apply {
                    isSuccess = false
                    msg = getErrorMsg(e) + e
                }
            }
        }

        /**
         * This follows the same encrypted call and error mapping, returning a
         * ResponseSpecifyTrialPlan.
         */
        suspend fun getSingeTrialPlan(requestBody: String, spUtil: KtSharePreferenceUtil): ResponseSpecifyTrialPlan {
            return try {
                val result = encryptFun(requestBody, spUtil, ResponseSpecifyTrialPlan::class.java)
                if (result.returnCode != 0) {
                    result.isSuccess = false
                    result.msg = result.returnDescription
                }
                result
            } catch (e: Throwable) {
                e.printStackTrace()
                ResponseSpecifyTrialPlan().apply {
                    isSuccess = false
                    msg = getErrorMsg(e) + e
                }
            }
        }

        /**
         * encrypt never throws and returns either decoded JSON text or an error string, so this
         * parse is where the two cases are told apart.
         */
        private suspend fun <T : ResponseJpsBase> encryptFun(requestBody: String, spUtil: KtSharePreferenceUtil, tClass: Class<T>): T {
            LogUtil.e("111111", "加密接口请求" + requestBody)
            val result = encrypt(requestBody, spUtil)
            LogUtil.e("111111", "请求返回参数：$result")
            val result2 = try {
                // The decoded reply must be a JSON object with a "jpc" object inside; only that
                // inner object is mapped onto tClass.
                LibApplication.gson.fromJson(JSONObject(result).getJSONObject("jpc").toString(), tClass).apply {
                    if (returnCode != 0) {
                        isSuccess = false
                        msg = returnDescription
                    }
                }
            } catch (e: Throwable) {
                e.printStackTrace()
                // Error text such as "解析失败" fails to parse and ends up here, giving an instance
                // with isSuccess false and msg set to that raw text; the reflective call needs
                // tClass to have a no-argument constructor.
                tClass.newInstance().apply {
                    isSuccess = false
                    msg = result
                }
            }
            result2.apply {
                if (returnCode != 0) {
                    isSuccess = false
                    msg = returnDescription
                }
            }
            return result2
        }


        //加密解密静态方法
        private suspend fun encrypt(content: String, spUtil: KtSharePreferenceUtil): String {
            // Every failure inside is turned into a message string, so callers receive text in all
            // cases and never an exception.
            return try {
                // A null aesKey throws here, inside the try, and the caller gets getErrorMsg's
                // generic text instead.
                val generateMD5 = spUtil.aesKey!!
                // The AES key string's UTF-8 bytes are used both to wrap the request and to decode
                // the reply.
                val bytes = generateMD5.toByteArray()
                // The encryption service is created on the first encrypted call and reused after
                // that.
                if (etmsService == null) {
                    initETMSService()
                }
                // If wrapping the request fails, the fixed text "解析失败" is returned at once and
                // nothing is sent.
                val buffers = getProtocolByteAes(content, spUtil) ?: return "解析失败"
                val encryptedStream = etmsService!!.encrypt(buffers)
                val byteArray = encryptedStream
                // A non-empty reply is decoded with the private key built from spUtil.rsaKey; an
                // empty reply yields a message naming jpc.commandType from the original request,
                // and a request without that field throws into the catch.
                if (byteArray.isNotEmpty()) {
                    val signature = RSASecurityUtils.getInstance().getPriKey(spUtil.rsaKey)
                    byteOb(byteArray, signature, bytes)
                } else {
                    val cmd = JSONObject(content).getJSONObject("jpc").getString("commandType")
                    "commandType:" + cmd + ",获取到数据为空"
                }
            } catch (e: Throwable) {
                e.printStackTrace()
                getErrorMsg(e) + e
            }
        }

        //用户提示Throwable
        private fun getErrorMsg(e: Throwable) = when (e) {
            is HttpException -> "服务器异常"
            is ConnectException, is UnknownHostException -> "网络连接失败,请检查网络"
            is InterruptedIOException -> "连接超时,请稍后再试"
            is JsonParseException, is JSONException, is ParseException -> "解析服务器响应数据失败"
            else -> if (e.message?.contains("protocol length does not satisfy") == true) "网络或服务器异常，请稍后重试！" else "网络请求遇到了未知错误" + e.message
        }

        /**
         * This always builds a fresh service from the header-less Retrofit and replaces any
         * existing etmsService.
         */
        fun initETMSService() {
            etmsService = RetrofitHelper.getKtRetrofit().create(ServiceApi::class.java)
        }

        /**
         * Any wrapping failure becomes null, which encrypt turns into its "解析失败" reply.
         */
        private fun getProtocolByteAes(content: String, spUtil: KtSharePreferenceUtil): ByteArray? {
            // The AES key is read outside the try, so a null key escapes this method and is caught
            // by encrypt.
            val generateMD5 = spUtil.aesKey!!
            return try {
                KtProtocolUtil.wapperCipherContentByteProtocolAES(
                    content,
                    StandardCharsets.UTF_8,
                    generateMD5.toByteArray()
                )
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }

        /**
         * Decoding failures come back as the exception message text, or "null" if it has none;
         * encryptFun then fails to parse that text and passes it on as msg.
         */
        private fun byteOb(rpBuffers: ByteArray, rsa: PrivateKey, aes: ByteArray): String {
            try {
                return HttpProtocolDecoder.getInstance().decode(rpBuffers, rsa, aes, StandardCharsets.UTF_8)
            } catch (e: Exception) {
                e.printStackTrace()
                return e.message.toString()
            }
        }

    }
}
