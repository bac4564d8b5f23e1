/*
 * Copies one bundled asset to a file path on the service's worker thread. The asset name and the
 * destination path both come from intent extras. Only intents with the copy_asset action are
 * handled, and any other intent is ignored.
 */
package com.lanvetro.dhammapiya.mylibrary.pdfviewer.service;

import android.app.IntentService;
import android.content.Intent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CopyAssetService extends IntentService {

    public CopyAssetService() {
        super("CopyAssetService");
    }

    @Override
    public final void onHandleIntent(Intent intent) {
        if (intent != null) {
            if ("com.lanvetro.dhammapiya.copy_asset".equals(intent.getAction())) {

                String asset = intent.getStringExtra("com.lanvetro.dhammapiya.asset");
                String destination = intent.getStringExtra("com.lanvetro.dhammapiya.destination_path");
                // Both streams are closed however the copy ends.
                try (InputStream is = getAssets().open(asset)) {
                    File outputFile = new File(destination);
                    // If the file already exists this does nothing, and the FileOutputStream below
                    // then truncates it.
                    outputFile.createNewFile();
                    try (OutputStream outputStream = new FileOutputStream(new File(destination))) {

                        byte[] bytes = new byte[1024];

                        int read;
                        // read returns -1 at end of stream, and only the bytes actually read are
                        // written, so a short last chunk is not padded.
                        while ((read = is.read(bytes)) != -1) {
                            outputStream.write(bytes, 0, read);
                        }
                    }

                } catch (IOException e) {
                    // The error is printed and the service returns normally.
                    e.printStackTrace();
                }

            }
        }
    }
}
