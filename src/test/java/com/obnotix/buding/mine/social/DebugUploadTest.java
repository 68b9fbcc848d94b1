package com.obnotix.buding.mine.social;

import com.obnotix.buding.oss.OssUploader;
import org.junit.Test;
import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

public class DebugUploadTest extends SocialTestSupport {
    @Test
    public void upload() throws Exception {
        user("13900000001", "小红");
        File picture = File.createTempFile("pic", ".png");
        Files.write(picture.toPath(), new byte[]{1, 2});
        final String[] out = new String[1];
        OssUploader.INSTANCE.uploadImages(Collections.singletonList(picture.getPath()), new OssUploader.UploadCallback2() {
            public void onSuccess(List<String> urls) { out[0] = "ok " + urls; }
            public void onFailure(String msg) { out[0] = "fail " + msg; }
        });
        for (int i = 0; i < 50 && out[0] == null; i++) { Thread.sleep(100); idle(); }
        System.out.println("DEBUGUPLOAD " + out[0]);
    }
}
