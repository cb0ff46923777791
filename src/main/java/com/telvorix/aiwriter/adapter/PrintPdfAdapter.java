/*
 * Hands an existing file at pathName to the Android print framework as it is. onLayout reports a
 * document whose page count is unknown. onWrite then copies the file's bytes unchanged into the
 * descriptor the framework supplies, whatever page ranges it asked for, and reports all pages as
 * written. Both methods check the cancellation signal before reporting success.
 */
package com.telvorix.aiwriter.adapter;

import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class PrintPdfAdapter extends PrintDocumentAdapter {
    private String pathName;

    public PrintPdfAdapter(String pathName) {
        this.pathName = pathName;
    }

    @Override
    public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes, CancellationSignal cancellationSignal, LayoutResultCallback callback, Bundle extras) {
        // Respond to cancellation request
        if (cancellationSignal.isCanceled()) {
            callback.onLayoutCancelled();
        } else {
            PrintDocumentInfo.Builder builder = new PrintDocumentInfo.Builder("file name");
            builder.setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT)
                    .setPageCount(PrintDocumentInfo.PAGE_COUNT_UNKNOWN)
                    .build();
            // Passing true when the attributes differ tells the framework the layout changed, so
            // it asks for the content to be written again.
            callback.onLayoutFinished(builder.build(), !newAttributes.equals(oldAttributes));
        }
    }

    @Override
    public void onWrite(PageRange[] pages, ParcelFileDescriptor destination, CancellationSignal cancellationSignal, WriteResultCallback callback) {
        InputStream input = null;
        OutputStream output = null;

        try {
            input = new FileInputStream(new File(pathName));
            output = new FileOutputStream(destination.getFileDescriptor());

            byte[] buf = new byte[16384];
            int bytesRead;
            while ((bytesRead = input.read(buf)) >= 0) {
                // Cancellation is checked after each read of up to 16384 bytes, so the copy stops
                // at the next chunk boundary without writing that chunk.
                if (cancellationSignal.isCanceled()) {
                    break;
                }
                output.write(buf, 0, bytesRead);
            }
            // Checked again to tell a loop that broke early from one that reached the end of the
            // file.
            if (cancellationSignal.isCanceled()) {
                callback.onWriteCancelled();
            } else {
                callback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});
            }
        } catch (Exception e) {
            // Any failure, such as no file at pathName, is reported with the exception's message.
            callback.onWriteFailed(e.getMessage());
        } finally {
            try {
                if (input != null) {
                    input.close();
                }
                if (output != null) {
                    output.close();
                }
            } catch (IOException ignored) {
            }
        }
    }
}
