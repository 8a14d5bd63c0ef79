package com.obdelio.aboutmemobile.pdfrenderer;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.pdf.PdfRenderer;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.util.FitPolicy;
import com.obdelio.aboutmemobile.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * This fragment shows the bundled policy PDF in a {@link PDFView}.
 */
public class PdfViewerFragment extends Fragment {

    /**
     * File descriptor of the PDF.
     */
    private ParcelFileDescriptor mFileDescriptor;

    /**
     * {@link PdfRenderer} to render the PDF.
     */
    private PdfRenderer mPdfRenderer;


    /**
     * The same name is used for the asset and for the cached copy.
     */
    private static final String FILENAME = "policy.pdf";


    PDFView pdfView;

    public static PdfViewerFragment newInstance(String param1, String param2) {
        return new PdfViewerFragment();
    }

    /**
     * The system recreates fragments through a public no-argument constructor.
     */
    public PdfViewerFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_pdf_viewer, container, false);
        pdfView = (PDFView) view.findViewById(R.id.pdfView);


        // An IOException is only logged; the view is still returned.
        try {
            openRenderer(getActivity());
        } catch (IOException e) {
            e.printStackTrace();
        }


        return view;
    }


    /**
     * Copies the asset to the cache only when no cached file exists. A changed asset is not copied
     * again until the cache is cleared.
     */
    private void openRenderer(Context context) throws IOException {


        File file = new File(context.getCacheDir(),FILENAME);


        // Copy the PDF from the assets into the cache directory once
        if (!file.exists()) {

            AssetManager assetManager = context.getAssets();

            // Both streams are closed when a read or write fails. A failed copy is only logged,
            // because the viewer below reads the asset itself.
            try (InputStream in = assetManager.open(FILENAME);
                 OutputStream out = new FileOutputStream(file)) {

                // Copies in 1 KB chunks; read returns -1 at end of stream, and only the bytes
                // actually read are written.
                byte[] buffer = new byte[1024];
                int read;

                while((read = in.read(buffer)) !=-1){
                    out.write(buffer,0,read);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }



            // The viewer reads straight from the asset, not from the cached copy. Pages scroll
            // vertically, fit the width and snap to page boundaries.
            pdfView.fromAsset(FILENAME)
                    .defaultPage(0)
                    .enableSwipe(true)

                    .swipeHorizontal(false)
                    .enableDoubletap(true)
                    .defaultPage(0)

                    .enableAnnotationRendering(false)

                    .password(null)
                    .scrollHandle(null)
                    .enableAntialiasing(true)
                    .spacing(0)
                    .autoSpacing(true)

                    .pageFitPolicy(FitPolicy.WIDTH)
                    .pageSnap(true)
                    .pageFling(false)
                    .nightMode(false)
                    .load();



    }




}
