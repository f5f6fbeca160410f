// Stand-in for barteksc's AndroidPdfViewer PDFView (com.github.barteksc:android-pdf-viewer, not
// served on Maven Central): shows the pages of a PDF given as bytes, one under the other, rendered
// with the platform's PdfRenderer; where that can't open it, shows the page count read from the
// file instead.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PDFView extends RelativeLayout {

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromBytes(byte[] bytes) {
        return new Configurator(bytes);
    }

    public class Configurator {

        private final byte[] bytes;

        private Configurator(byte[] bytes) {
            this.bytes = bytes;
        }

        /** Replaces what the view shows with the document's pages. */
        public void load() {
            // Every page is rendered at once on the calling thread, as a vertical list of bitmaps
            // in a ScrollView, while the library decodes in the background and draws pages lazily
            // with swipe and zoom.
            removeAllViews();
            LinearLayout pages = new LinearLayout(getContext());
            pages.setOrientation(LinearLayout.VERTICAL);
            try {
                renderPages(pages);
            } catch (IOException | RuntimeException | LinkageError e) {
                pages.removeAllViews();
                TextView text = new TextView(getContext());
                text.setText("PDF: " + countPages(bytes) + " página(s)");
                pages.addView(text);
            }
            ScrollView scroll = new ScrollView(getContext());
            scroll.addView(pages);
            addView(scroll, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }

        private void renderPages(LinearLayout pages) throws IOException {
            File file = File.createTempFile("document", ".pdf", getContext().getCacheDir());
            try {
                try (FileOutputStream out = new FileOutputStream(file)) {
                    out.write(bytes);
                }
                int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
                try (ParcelFileDescriptor fd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
                     PdfRenderer renderer = new PdfRenderer(fd)) {
                    for (int i = 0; i < renderer.getPageCount(); i++) {
                        try (PdfRenderer.Page page = renderer.openPage(i)) {
                            int height = Math.max(1, width * page.getHeight() / Math.max(1, page.getWidth()));
                            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                            bitmap.eraseColor(Color.WHITE);
                            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                            ImageView image = new ImageView(getContext());
                            image.setAdjustViewBounds(true);
                            image.setImageBitmap(bitmap);
                            pages.addView(image);
                        }
                    }
                }
            } finally {
                file.delete();
            }
        }
    }

    /** The number of page objects ("/Type /Page", not "/Pages") in the file. */
    static int countPages(byte[] bytes) {
        String text = new String(bytes, StandardCharsets.ISO_8859_1);
        Matcher m = Pattern.compile("/Type\\s*/Page(?![a-zA-Z])").matcher(text);
        int count = 0;
        while (m.find()) {
            count++;
        }
        return count;
    }
}
