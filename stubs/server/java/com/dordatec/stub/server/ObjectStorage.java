/*
 * Answers the multipart-upload requests of the OSS SDK on an OkHttp MockWebServer. Pending uploads
 * are kept in memory by upload id, and each completed object is handed to the shared files map
 * that LipstickServer serves.
 */
package com.dordatec.stub.server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.SortedMap;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.ByteString;

/**
 * 阿里云 OSS 的替身（对象存储是拿不到的服务器）：core.util.OSSFileUpload 的断点续传由它接住。
 * OkHttp 的 MockWebServer（由下面的 Dispatcher 逐个算出应答；JDK HttpServer 会把 ETag、Content-Type 的头名改写成
 * Etag、Content-type，SDK 按原样的名字取不到），只监听 127.0.0.1，随 LipstickServer 启动。只答 OSS Android SDK 2.9.5 的
 * ResumableUploadRequest 真正发出的请求：初始化分片上传（POST ?uploads）、上传分片（PUT ?partNumber&uploadId）、
 * 续传时列出已传分片（GET ?uploadId）、完成（POST ?uploadId，XML 分片表）、取消（DELETE ?uploadId）。
 * <p>
 * 端点是 IP（这里是 http://127.0.0.1:端口）时，SDK 不把 bucket 放进路径，发的是 //&lt;objectKey&gt;，Host 头取
 * ClientConfiguration 的 ipWithHeader；自有域名时是 /&lt;objectKey&gt;。两种都按对象名收。
 * 不校验签名（密钥是占位）。完成的对象存进后台替身的 files，即在 /files/&lt;objectKey&gt; 取到。
 */
final class ObjectStorage {

    /** 一次分片上传：对象名和已收到的分片（按分片号）。 */
    private static final class Upload {
        final String key;
        final SortedMap<Integer, Part> parts = new TreeMap<>();

        Upload(String key) {
            this.key = key;
        }
    }

    /** 收到的一个分片：内容、ETag（内容的 MD5）和收到的时间。 */
    private static final class Part {
        final byte[] bytes;
        final String etag;
        final long modified = System.currentTimeMillis();

        Part(byte[] bytes) {
            this.bytes = bytes;
            this.etag = md5(bytes);
        }
    }

    private static final Pattern PART = Pattern.compile("<PartNumber>(\\d+)</PartNumber>\\s*<ETag>\"?([^<\"]*)\"?</ETag>");

    private final Map<String, byte[]> objects;
    private final Map<String, Upload> uploads = new ConcurrentHashMap<>();
    private final AtomicLong sequence = new AtomicLong();
    private final MockWebServer http = new MockWebServer();

    ObjectStorage(Map<String, byte[]> objects) throws IOException {
        this.objects = objects;
        http.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return answer(request);
            }
        });
        http.start(InetAddress.getByName("127.0.0.1"), 0);
    }

    /** OSSClient 的端点。 */
    String endpoint() {
        return "http://127.0.0.1:" + http.getPort();
    }

    void stop() throws IOException {
        http.shutdown();
    }

    /** 丢掉未完成的分片上传（对象随 files 由后台替身清掉）。 */
    void reset() {
        uploads.clear();
    }

    private MockResponse answer(RecordedRequest request) {
        try {
            HttpUrl url = request.getRequestUrl();
            String key = String.join("/", url.pathSegments()).replaceFirst("^/+", "");
            String method = request.getMethod();
            byte[] body = request.getBody().readByteArray();
            String uploadId = url.queryParameter("uploadId");
            Upload up = uploadId == null ? null : uploads.get(uploadId);
            LipstickServer.log("OSS " + method + " /" + key + " " + url.queryParameterNames());
            if ("POST".equals(method) && url.queryParameterNames().contains("uploads")) {
                String id = md5(key + "\n" + sequence.incrementAndGet());
                uploads.put(id, new Upload(key));
                // The Bucket element is always empty in this stub, while OSS names the bucket in
                // its results.
                return xml(200, "<InitiateMultipartUploadResult><Bucket></Bucket><Key>" + esc(key) + "</Key><UploadId>" + id
                        + "</UploadId></InitiateMultipartUploadResult>");
            } else if (up == null || !up.key.equals(key)) {
                return error(404, "NoSuchUpload", "The specified upload does not exist.");
            } else if ("PUT".equals(method) && url.queryParameter("partNumber") != null) {
                Part part = new Part(body);
                synchronized (up) {
                    // Any integer part number is accepted here, while OSS only allows part numbers
                    // from 1 to 10000.
                    up.parts.put(Integer.parseInt(url.queryParameter("partNumber")), part);
                }
                return new MockResponse().setHeader("ETag", "\"" + part.etag + "\"");
            } else if ("GET".equals(method)) {
                return xml(200, listParts(up, uploadId, url));
            } else if ("POST".equals(method)) {
                return complete(up, uploadId, new String(body, StandardCharsets.UTF_8));
            } else if ("DELETE".equals(method)) {
                uploads.remove(uploadId);
                return new MockResponse().setResponseCode(204);
            }
            return error(405, "MethodNotAllowed", "The specified method is not allowed.");
        } catch (Exception e) {
            e.printStackTrace();
            return error(500, "InternalError", String.valueOf(e));
        }
    }

    private static String listParts(Upload up, String uploadId, HttpUrl url) {
        String markerParameter = url.queryParameter("part-number-marker");
        String maxParameter = url.queryParameter("max-parts");
        int marker = markerParameter == null ? 0 : Integer.parseInt(markerParameter);
        int max = maxParameter == null ? 1000 : Integer.parseInt(maxParameter);
        StringBuilder parts = new StringBuilder();
        int last = marker;
        boolean truncated = false;
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        iso.setTimeZone(TimeZone.getTimeZone("GMT"));
        synchronized (up) {
            int count = 0;
            for (Map.Entry<Integer, Part> p : up.parts.tailMap(marker + 1).entrySet()) {
                if (count++ == max) {
                    truncated = true;
                    break;
                }
                last = p.getKey();
                parts.append("<Part><PartNumber>").append(last).append("</PartNumber><LastModified>")
                        .append(iso.format(new Date(p.getValue().modified))).append("</LastModified><ETag>\"").append(p.getValue().etag)
                        .append("\"</ETag><Size>").append(p.getValue().bytes.length).append("</Size></Part>");
            }
        }
        return "<ListPartsResult><Bucket></Bucket><Key>" + esc(up.key) + "</Key><UploadId>" + uploadId + "</UploadId><PartNumberMarker>"
                + marker + "</PartNumberMarker><NextPartNumberMarker>" + last + "</NextPartNumberMarker><MaxParts>" + max
                + "</MaxParts><IsTruncated>" + truncated + "</IsTruncated>" + parts + "</ListPartsResult>";
    }

    /** 按请求里的分片表（升序、ETag 须对得上）拼出对象。 */
    private MockResponse complete(Upload up, String uploadId, String xml) throws IOException {
        ByteArrayOutputStream object = new ByteArrayOutputStream();
        StringBuilder etags = new StringBuilder();
        int previous = 0;
        int count = 0;
        Matcher m = PART.matcher(xml);
        synchronized (up) {
            while (m.find()) {
                int number = Integer.parseInt(m.group(1));
                Part part = up.parts.get(number);
                // No minimum part size is checked here, while OSS rejects a completion in which a
                // part other than the last is smaller than 100 KB.
                if (number <= previous) {
                    return error(400, "InvalidPartOrder", "The list of parts was not in ascending order.");
                } else if (part == null || !part.etag.equalsIgnoreCase(m.group(2))) {
                    return error(400, "InvalidPart", "One or more of the specified parts could not be found.");
                }
                object.write(part.bytes);
                etags.append(part.etag);
                previous = number;
                count++;
            }
        }
        if (count == 0) {
            return error(400, "MalformedXML", "The XML you provided was not well-formed.");
        }
        uploads.remove(uploadId);
        objects.put(up.key, object.toByteArray());
        String etag = md5(etags.toString()) + "-" + count;
        return xml(200, "<CompleteMultipartUploadResult><Location>" + endpoint() + "/" + esc(up.key) + "</Location><Bucket></Bucket><Key>"
                + esc(up.key) + "</Key><ETag>\"" + etag + "\"</ETag></CompleteMultipartUploadResult>");
    }

    /** MD5 的十六进制（大写），作 ETag 与上传号。 */
    static String md5(String text) {
        return ByteString.encodeUtf8(text).md5().hex().toUpperCase(Locale.ROOT);
    }

    static String md5(byte[] bytes) {
        return ByteString.of(bytes).md5().hex().toUpperCase(Locale.ROOT);
    }

    private static String esc(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private MockResponse error(int status, String code, String message) {
        return xml(status, "<Error><Code>" + code + "</Code><Message>" + esc(message) + "</Message><RequestId>" + md5("" + sequence.incrementAndGet())
                + "</RequestId><HostId>127.0.0.1</HostId></Error>");
    }

    private static MockResponse xml(int status, String xml) {
        return new MockResponse().setResponseCode(status).setHeader("Content-Type", "application/xml")
                .setBody("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" + xml);
    }
}
