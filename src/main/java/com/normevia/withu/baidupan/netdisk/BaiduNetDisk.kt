/*
 * Wraps the netdisk's REST file API for uploading, listing, managing and downloading files in the
 * app's folder under /apps. Every request reads the OAuth token cached in UserCache under
 * "BaiduNetDiskAuth". With no token, the request returns null or does nothing. An upload must run
 * three steps in order: precreateFile returns an uploadId, uploadSlice sends each part with
 * partseq counting up from 0, and createFile commits the parts using the MD5 list that the server
 * returned. downloadFile first calls getDownloadLinks to get a dlink, then passes it to
 * FileDownloader. Access tokens are masked before URLs are logged.
 */
package com.normevia.withu.baidupan.netdisk

import android.net.Uri
import android.os.Environment
import app.res2.StringIds
import app.util.AppConfig
import app.util.FileUtils2
import app.util.JsonHelper
import app.util.Md5Utils
import app.util.ResourceUtils
import app.logging.LogUtils
import com.evtaza.app.context.AppMasterProxy as AppMaster
import com.evtaza.ui.base.withIO
import app.config2.StoragePathsKt.getTempDir
import net.jalvovia.FileDownloader
import net.jalvovia.HttpClient
import com.normevia.withu.baidupan.FileSlicer
import com.normevia.withu.baidupan.model.FileInfo
import com.normevia.withu.baidupan.model.FileList
import com.normevia.withu.baidupan.model.OAuthToken
import com.normevia.withu.baidupan.model.UserInfo
import com.normevia.withu.data.cache.UserCache
import okio.BufferedSink
import okio.BufferedSource
import okio.buffer
import okio.sink
import okio.source
import org.json.JSONObject
import okhttp3.Headers
import java.io.File

object BaiduNetDisk {
    /**
     * 上传文件
     */
    suspend fun uploadFile(remotePath: String, localPath: String) {
        // Runs on the IO dispatcher. If no UserInfo is cached under "BaiduNetDiskUserInfo", the
        // block returns without uploading anything.
        withIO {
            val baiduNetDiskUserInfo =
                UserCache.get("BaiduNetDiskUserInfo", UserInfo::class.java)
                    ?: return@withIO
            val file = File(localPath)
            val fileSize = file.length()
            // Slice size depends on vipType: 1 gives 16777215 bytes, 2 gives 33554431 bytes, and
            // any other value gives 4194303 bytes (each is the MiB limit minus one byte).
            val slicerSize = when (baiduNetDiskUserInfo.vipType) {
                1 -> {//普通会员用户单个分片大小上限为16MB
                    16 * 1024 * 1024 - 1
                }
                2 -> {//超级会员用户单个分片大小上限为32MB。
                    32 * 1024 * 1024 - 1
                }
                else -> {//普通用户单个分片大小固定为4MB
                    4 * 1024 * 1024 - 1
                }
            }
            // This is ceiling division. For example, a 10000000-byte file with 4194303-byte slices
            // gives 10000000 / 4194303 = 2 with remainder 1611394, so pieceCount becomes 3. An
            // empty file gives 0 pieces and takes the whole-file branch.
            var pieceCount = fileSize / slicerSize.toLong()
            if (fileSize % slicerSize.toLong() != 0L) {
                pieceCount++
            }
            val blockList: ArrayList<String>
            // A file exactly one slice long gives pieceCount 1, so it is uploaded whole without
            // splitting.
            if (pieceCount > 1) {
                //文件大于1个分片
                var tempLocalPath = localPath
                if (AppConfig.atLeastQ) {
                    //目前分割文件不支持scope，先拷贝到临时目录再分割
                    val applicationId = AppMaster.getInstance().applicationId
                    // On Android Q and later, a path that does not start with applicationId is
                    // opened as a content URI when storage is not legacy. Its bytes are copied
                    // into the temp dir under the same file name, and the copy is split instead.
                    // If openInputStream returns null, the whole upload stops.
                    if (!tempLocalPath.startsWith(applicationId) && !Environment.isExternalStorageLegacy()) {
                        val tempPath = getTempDir() + FileUtils2.getFileName(tempLocalPath)
                        val context = AppMaster.getInstance().appContext
                        val openInputStream =
                            context.contentResolver.openInputStream(Uri.parse(tempLocalPath))
                                ?: return@withIO
                        val inputStream = openInputStream.source().buffer()
                        writeStreamToFile(inputStream, File(tempPath))
                        tempLocalPath = tempPath
                    }
                }
                val slices = FileSlicer.splitFile(tempLocalPath, slicerSize.toLong())
                blockList = ArrayList()
                // Adds one MD5 per slice in slice order. A null digest is stored as "" so the list
                // stays aligned with the slices.
                for (slice in slices) {
                    val filePathMd5 = Md5Utils.filePathMd5(slice)
                    blockList.add(filePathMd5 ?: "")
                }
                // Only the first element of the result is used. A null or empty result gives an
                // uploadId of "".
                val ids = precreateFile(remotePath, fileSize, blockList.toTypedArray())
                val uploadId = if (ids.isNullOrEmpty()) "" else ids[0]

                //上传序号
                val md5List = ArrayList<String>()
                var partSeq = 0
                // partSeq starts at 0 and follows the order of slices, so part numbers match the
                // block_list positions. A slice with no returned MD5 adds "".
                for (slice in slices) {
                    var md5 = uploadSlice(remotePath, slice, partSeq, uploadId)
                    md5 = md5 ?: ""
                    md5List.add(md5)
                    partSeq++
                }
                // Commits using the MD5s returned by the slice uploads, not the locally computed
                // blockList.
                val fsId = createFile(remotePath, fileSize, uploadId, md5List.toTypedArray())
                LogUtils.d("fsId:$fsId")

                //删除分片临时文件
                FileUtils2.delete(FileSlicer.sliceDir(tempLocalPath))
                if (tempLocalPath != localPath) {
                    File(tempLocalPath).delete()
                }
            } else {
                //文件不超过1个分片，直接整体上传
                val filePathMd5 = Md5Utils.filePathMd5(localPath)
                blockList = arrayListOf(filePathMd5 ?: "")
                val ids = precreateFile(remotePath, fileSize, blockList.toTypedArray())
                val uploadId = if (ids.isNullOrEmpty()) "" else ids[0]
                val md5 = uploadSlice(remotePath, localPath, 0, uploadId)
                val fsId = createFile(remotePath, fileSize, uploadId, arrayOf(md5 ?: ""))
                LogUtils.d("fsId:$fsId")
            }
        }
    }

    /**
     * Returns false for a null file without closing source. Otherwise it writes all of source,
     * flushes and returns true. A null source fails at the !! and is caught, so the result is
     * false. Both streams are closed in finally, whether or not the write succeeded.
     */
    fun writeStreamToFile(source: BufferedSource?, file: File?): Boolean {
        if (null == file) {
            return false
        }
        var sink: BufferedSink? = null
        return try {
            sink = file.sink().buffer()
            sink.writeAll(source!!)
            sink.flush()
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        } finally {
            source?.close()
            sink?.close()
        }
    }

    /**
     * 预上传文件
     *
     * @param remotePath  上传后在网盘的路径
     * @param blockList   文件内容的MD5值列表
     * @param fileSize    上传文件的大小，单位B
     * @return 预上传返回的uploadId
     */
    suspend fun precreateFile(
        remotePath: String,
        fileSize: Long,
        blockList: Array<String?>
    ): Array<String>? {
        // Returns null when no token is cached or the response is null. Otherwise it returns a
        // one-element array holding "uploadid", which is "" if the field is absent because
        // optString defaults to "". A body that is not JSON makes JSONObject throw, and the
        // exception reaches the caller.
        val oAuthToken = UserCache.get("BaiduNetDiskAuth", OAuthToken::class.java)
        if (null != oAuthToken) {
            val preCreateUrl =
                "https://pan.baidu.com/rest/2.0/xpan/file?method=precreate&access_token=${oAuthToken.accessToken}"
            // The regex replaces everything after access_token= up to the next & with ***, so the
            // token does not appear in logs.
            LogUtils.d("preCreateUrl: " + preCreateUrl.replace(Regex("access_token=[^&]*"), "access_token=***"))
            // Sends a form body: the path mapped through toRemotePath, isdir=0, autoinit=1, and
            // block_list as a JSON array of the slice MD5s.
            val params = ("path=" + toRemotePath(remotePath) + "&size="
                    + fileSize + "&isdir=" + 0 + "&autoinit=" + 1 + "&block_list="
                    + JsonHelper.create().toJson(blockList))
            LogUtils.d("params: $params")
            val response = HttpClient.getInstance()
                .postBody(preCreateUrl, params)
            if (null != response) {
                LogUtils.i("response:$response")
                val jsonObject = JSONObject(response)
                val uploadId = jsonObject.optString("uploadid")
                return arrayOf(uploadId)
            }
        }
        return null
    }

    /**
     * 创建文件
     * @param path 上传后在网盘的路径名称
     * @param fileSize 文件大小
     * @param uploadId 预上传后的uploadId
     * @param sliceMd5 文件分片的MD5列表
     * @return 返回创建的文件id
     */
    fun createFile(
        path: String,
        fileSize: Long,
        uploadId: String,
        sliceMd5: Array<String>
    ): String? {
        // Unlike the other requests this is not suspend, so it runs on the caller's thread. It
        // sends rtype=3 with the uploadId and the ordered part MD5s. It returns fs_id as a string
        // ("" if missing), or null when there is no token or no response.
        val oAuthToken = UserCache.get("BaiduNetDiskAuth", OAuthToken::class.java)
        if (null != oAuthToken) {
            val createUrl = "https://pan.baidu.com/rest/2.0/xpan/file?method=create" +
                    "&access_token=${oAuthToken?.accessToken}"
            LogUtils.d("createUrl: " + createUrl.replace(Regex("access_token=[^&]*"), "access_token=***"))
            val params = ("path=" + toRemotePath(path) + "&size="
                    + fileSize + "&isdir=" + 0 + "&rtype=" + 3
                    + "&uploadid=" + uploadId + "&block_list="
                    + JsonHelper.create().toJson(sliceMd5))
            LogUtils.d("params: $params")
            val response = HttpClient.getInstance()
                .postBody(createUrl, params)
            if (null != response) {
                LogUtils.i("response:$response")
                val jsonObject = JSONObject(response)
                val fsId = jsonObject.optString("fs_id")
                return fsId
            }
        }
        return null
    }

    /**
     * 上传单个切片
     * @param remotePath 上传后在网盘的路径名称
     * @param localPath 本地文件路径
     * @param partSeq 当前分片的位置
     * @param uploadId 预上传阶段返回的uploadId
     * @return 返回当前分片的MD5
     */
    suspend fun uploadSlice(remotePath: String, localPath: String, partSeq: Int, uploadId: String): String? {
        // Posts the file at localPath to the superfile2 endpoint as a tmpfile part. The remote
        // path, uploadId and partseq go in the query string.
        val oAuthToken = UserCache.get("BaiduNetDiskAuth", OAuthToken::class.java)
        if (null != oAuthToken) {
            val file = File(localPath)
            val toRemotePath = toRemotePath(remotePath)

            LogUtils.d("uploadId: $uploadId")
            val superfile2Url = "https://d.pcs.baidu.com/rest/2.0/pcs/superfile2" +
                    "?access_token=${oAuthToken?.accessToken}" + "&method=upload" + "&type=tmpfile" +

                    "&path=" + toRemotePath + "&uploadid=" + uploadId + "&partseq=" + partSeq
            LogUtils.d("superfile2Url: " + superfile2Url.replace(Regex("access_token=[^&]*"), "access_token=***"))
            val response = HttpClient.getInstance().uploadFile(superfile2Url, file)
            if (null != response) {
                LogUtils.i("response:$response")
                // If the response cannot be parsed, the exception is swallowed and the method
                // falls through to return null. A parsed body without "md5" gives "".
                try {
                    val jsonObject = JSONObject(response)
                    val md5 = jsonObject.optString("md5")
                    return md5
                } catch (e: Exception) {
                }
            }
        }
        return null
    }

    /**
     * 本地目录转新的百度虚拟目录(指定用户微应用目录下的路径)
     */
    fun toRemotePath(subPath: String?): String {
        // Prefixes the path with the English app name. For example, "a/b.txt" becomes
        // "/apps/<app_name_en>/a/b.txt". A null subPath is concatenated as the text "null".
        return "/apps/" + ResourceUtils.getString(StringIds.app_name_en) + "/" + subPath
    }

    /**
     * A null dir lists "/" as-is. Any other dir is mapped through toRemotePath first. The "list"
     * field is read as a string and parsed by Gson into FileInfo objects. The method returns null
     * when there is no token, no response or no parse result.
     */
    suspend fun listFiles(dir: String?): List<FileInfo>? {
        val oAuthToken = UserCache.get("BaiduNetDiskAuth", OAuthToken::class.java)
        if (null != oAuthToken) {
            val listFilesInDirUrl = ("https://pan.baidu.com/rest/2.0/xpan/file?method=list"
                    + "&access_token=${oAuthToken.accessToken}" + "&dir="
                    + if (null == dir) "/" else toRemotePath(dir))
            LogUtils.i("listFilesInDirUrl:" + listFilesInDirUrl.replace(Regex("access_token=[^&]*"), "access_token=***"))
            val response = HttpClient.getInstance().get(listFilesInDirUrl, null)
            if (null != response) {
                LogUtils.i("response:$response")
                val jsonObject = JSONObject(response)
                val list = jsonObject.optString("list")
                val jsonHelper = JsonHelper.create()
                jsonHelper.setJson(list)
                val fileInfoList = jsonHelper.fromJson<List<FileInfo>>(
                    FileListTypeToken().type
                )
                if (null != fileInfoList) {
                    return fileInfoList
                }
            }
        }
        return null
    }

    /**
     * This subclass captures the generic List<FileInfo> type, which Gson needs because type
     * arguments are erased at runtime.
     */
    private class FileListTypeToken : com.google.gson.reflect.TypeToken<List<FileInfo>>()

    /**
     * opera is placed in the URL as given. filelist is the JSON form of fileIds, and every call
     * sends ondup=overwrite. The reply's "info" field is parsed into FileInfo objects in the same
     * way as listFiles.
     */
    suspend fun manageFiles(fileIds: List<String?>?, opera: String): List<FileInfo>? {
        val oAuthToken = UserCache.get("BaiduNetDiskAuth", OAuthToken::class.java)
        if (null != oAuthToken) {
            val manageFileUrl = "https://pan.baidu.com/rest/2.0/xpan/file?method=filemanager" +
                    "&access_token=${oAuthToken.accessToken}" + "&opera=$opera"
            val params = ("filelist=" + JsonHelper.create().toJson(fileIds)
                    + "&ondup=overwrite")
            LogUtils.i("manageFileUrl:" + manageFileUrl.replace(Regex("access_token=[^&]*"), "access_token=***"))
            val response = HttpClient.getInstance()
                .postBody(manageFileUrl, params)
            if (null != response) {
                LogUtils.i("response:$response")
                val jsonObject = JSONObject(response)
                val info = jsonObject.optString("info")
                val jsonHelper = JsonHelper.create()
                jsonHelper.setJson(info)
                val fileInfoList = jsonHelper.fromJson<List<FileInfo>>(
                    FileManageTypeToken().type
                )
                if (null != fileInfoList) {
                    return fileInfoList
                }
            }
        }
        return null
    }

    /**
     * Holds the same List<FileInfo> type for parsing manageFiles replies.
     */
    private class FileManageTypeToken : com.google.gson.reflect.TypeToken<List<FileInfo>>()

    /**
     * 根据fsId获取文件的下载链接并下载
     *
     * @param fsId 下载的文件fsId
     * @param dir 保存目录
     * @param listener 下载进度回调
     */
    suspend fun downloadFile(
        fsId: Long,
        dir: String,
        listener: FileDownloader.ProgressListener
    ) {
        /**
         * Looks up links for this single fsId and uses only the first entry in files. The download
         * starts only if dlink and filename are both non-blank and a token is cached. Otherwise
         * the block returns without reporting anything to listener.
         */
        withIO {
            val dLinks = getDownloadLinks(arrayOf(fsId))
            if (null != dLinks) {
                if (!dLinks.files.isNullOrEmpty()) {
                    val fileInfo = dLinks.files!![0]
                    val downloadUrl = fileInfo.dlink
                    if (!downloadUrl.isNullOrBlank()) {
                        val fileName = fileInfo.filename
                        if (!fileName.isNullOrBlank()) {
                            val oAuthToken = UserCache.get("BaiduNetDiskAuth", OAuthToken::class.java)
                            if (null != oAuthToken) {
                                // The token is appended to the dlink, and the request carries the
                                // fixed User-Agent header.
                                val downUrl = downloadUrl + "&access_token=" + oAuthToken.accessToken
                                FileDownloader.getInstance()
                                    .download(
                                        downUrl, fileName, dir, Headers.headersOf("User-Agent", "pan.baidu.com"), listener
                                    )
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The fsIds go into the query as a JSON array, and dlink=1 asks for download links. The whole
     * response body is parsed into FileList. The method returns null when there is no token, no
     * response or no parse result.
     */
    suspend fun getDownloadLinks(fsIds: Array<Long>): FileList? {
        val oAuthToken = UserCache.get("BaiduNetDiskAuth", OAuthToken::class.java)
        if (null != oAuthToken) {
            val accessToken = oAuthToken.accessToken
            val getDLinkSyncUrl = ("https://pan.baidu.com/rest/2.0/xpan/multimedia?method=filemetas"
                    + "&access_token=$accessToken" + "&fsids="
                    + JsonHelper.create().toJson(fsIds)) + "&dlink=1"
            LogUtils.i("getDLinkSyncUrl:" + getDLinkSyncUrl.replace(Regex("access_token=[^&]*"), "access_token=***"))
            val response = HttpClient.getInstance().get(getDLinkSyncUrl, null)
            if (null != response) {
                LogUtils.i("response:$response")
                val jsonHelper = JsonHelper.create()
                jsonHelper.setJson(response)
                val fileList = jsonHelper.fromJson(
                    FileList::class.java
                )
                if (null != fileList) {
                    return fileList
                }
            }
        }
        return null
    }
}
