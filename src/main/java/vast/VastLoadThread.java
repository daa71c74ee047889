/*
 * Background thread that feeds VAST xml into a VastRequest in one of two ways, set by which
 * constructor built it. The first constructor (mode 0) downloads the text at the url line by line
 * and hands it to loadVideoWithData. The second (mode 1) passes the same string field straight to
 * loadVideoWithDataSync. If the download fails, the thread logs it, sends an XML_PARSING spec
 * error, reports to the listener through request.d and makes no load call.
 */
package vast;

import android.content.Context;

import io.bidmachine.iab.IabError;
import io.bidmachine.iab.vast.VastLog;
import io.bidmachine.iab.vast.VastRequest;
import io.bidmachine.iab.vast.VastRequestListener;
import io.bidmachine.iab.vast.VastSpecError;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;

public final class VastLoadThread extends Thread {

    // 0: download the VAST xml from the url, otherwise: load the given data synchronously.
    public final int mode;
    public final VastRequest request;
    public final Context context;
    /**
     * In mode 0 this is a URL to fetch. In mode 1 it is passed on unchanged as the data string.
     */
    public final String url;
    public final VastRequestListener listener;

    /**
     * Mode 0 constructor. Its parameter order (request, url, listener, context) differs from the
     * mode 1 constructor, which is what tells the two overloads apart.
     */
    public VastLoadThread(VastRequest vastRequest, String str, VastRequestListener vastRequestListener, Context context) {
        this.mode = 0;
        this.request = vastRequest;
        this.url = str;
        this.listener = vastRequestListener;
        this.context = context;
    }

    @Override
    public final void run() {
        int i = this.mode;
        VastRequestListener vastRequestListener = this.listener;
        VastRequest vastRequest = this.request;
        switch (i) {
            case 0:
                BufferedReader bufferedReader = null;
                StringBuffer stringBuffer;
                try {
                    // A malformed url throws here and takes the same error path as a network or
                    // read failure.
                    URL url = new URL(this.url);
                    bufferedReader = new BufferedReader(new InputStreamReader(url.openStream()));
                    stringBuffer = new StringBuffer();
                    while (true) {
                        String readLine = bufferedReader.readLine();
                        if (readLine == null) {
                            break;
                        } else {
                            // readLine strips line terminators, so the platform separator is added
                            // back after each line; a body "a\nb" becomes "a" + sep + "b" + sep.
                            stringBuffer.append(readLine);
                            stringBuffer.append(System.getProperty("line.separator"));
                        }
                    }
                } catch (Exception e) {
                    // Any failure while opening or reading ends the thread here, after the request
                    // and listener are told. stringBuffer is used only on the success path.
                    VastLog.e("VastRequest", e);
                    vastRequest.sendVastSpecError(VastSpecError.XML_PARSING);
                    vastRequest.d(IabError.throwable("Exception during loading xml by url", e), vastRequestListener);
                    return;
                } finally {
                    // An error on close is ignored, so it cannot replace the outcome already
                    // decided.
                    if (bufferedReader != null) {
                        try {
                            bufferedReader.close();
                        } catch (IOException unused) {
                        }
                    }
                }
                // Reached only after the whole body was read. An empty response still arrives
                // here, as an empty string.
                vastRequest.loadVideoWithData(this.context, stringBuffer.toString(), vastRequestListener);
                return;
            default:
                vastRequest.loadVideoWithDataSync(this.context, this.url, vastRequestListener);
                return;
        }
    }

    /**
     * Mode 1 constructor, where str is handed over as the data itself.
     */
    public VastLoadThread(VastRequest vastRequest, Context context, String str, VastRequestListener vastRequestListener) {
        this.mode = 1;
        this.request = vastRequest;
        this.context = context;
        this.url = str;
        this.listener = vastRequestListener;
    }
}
