/*
 * Lists partner apps from PartnerAppsPackageDTO items and, on a tap, shares a document with the
 * chosen app through a FileProvider content URI. The file comes either from the filePath given at
 * construction or from downloading url with BoletoDownloadTask. When no path is given, the
 * constructor starts a download. A tap that still finds no file cancels that download and starts
 * its own, showing the row's progress bar. The result lands in downloadedFile, which the callbacks
 * of both tasks write and shareWithApp reads.
 */
package app.partner;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ShareCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.galsalin.zoomnetwork.api.checkout.responsemodel.PartnerAppsPackageDTO;

import analytics2.AnalyticsHelper;

import app.boleto.BoletoDownloadTask;
import app.format.AppUtils;
import app.format.FormatUtils;
import app.image.ImageLoader;
import app.resources11.LayoutRes;
import app.resources11.ResourceIds;
import app.resources11.StringRes;

import java.io.File;
import java.util.List;

public class PartnerAppsAdapter extends RecyclerView.Adapter {
    private List partnerApps;
    Activity activity;
    /**
     * downloadTask is the download started by a tap. initialDownloadTask is the one started by the
     * constructor; the first tap that still finds no file cancels it.
     */
    BoletoDownloadTask downloadTask;
    BoletoDownloadTask initialDownloadTask;
    /**
     * Set by whichever download succeeds. It stays null while filePath is in use, or until a
     * download finishes.
     */
    File downloadedFile;
    String filePath;
    String url;

    public PartnerAppsAdapter(@NonNull Activity context, String url, List partnerApps, String filePath) {
        this.partnerApps = partnerApps;
        this.activity = context;
        this.url = url;
        // A non-blank path skips the early download entirely, and taps then share that file
        // directly.
        if(!FormatUtils.INSTANCE.isBlank(filePath)) {
            this.filePath = filePath;
        } else {
            // Failures of the early download are ignored here, so a later tap finds no file and
            // starts its own download.
            initialDownloadTask = new BoletoDownloadTask(activity, new BoletoDownloadTask.DownloadListener() {
                @Override
                public void onFailure(Exception e) {

                }

                @Override
                public void onSuccess(File file) {
                    try {
                        downloadedFile = file;

                    } catch (Exception ignored) {}
                }
            });
            initialDownloadTask.execute(this.url);
        }
    }


    class PartnerAppViewHolder extends RecyclerView.ViewHolder {
        View container;
        ImageView image;
        TextView title;
        ProgressBar progress;

        private PartnerAppViewHolder(View itemView) {
            super(itemView);

            container = itemView.findViewById(ResourceIds.partner_app_container);
            image = (ImageView) itemView.findViewById(ResourceIds.partner_app_image);
            title = (TextView) itemView.findViewById(ResourceIds.partner_app_title);
            progress = (ProgressBar) itemView.findViewById(ResourceIds.partner_app_progress);
        }
    }

    @Override
    public int getItemCount() {
        if (AppUtils.isEmpty(partnerApps)) {
            return 0;
        }
        return partnerApps.size();
    }

    /**
     * When filePath is non-blank, this branch shares the file at filePath and returns before
     * downloadedFile is used. The method returns without action when no file is available or when
     * the package has no launch intent.
     */
    final void shareWithApp(String packageName) {
        FormatUtils formatUtils = FormatUtils.INSTANCE;
        if(!formatUtils.isBlank(filePath)) {
            Uri pathUri = FileProvider.getUriForFile(activity, activity.getString(StringRes.file_provider_authority), new File(filePath));
            // A blank packageName opens the system chooser with a PDF share intent. Otherwise the
            // app's launch intent is reused and turned into ACTION_SEND. It carries the URI as
            // both the stream extra and the data, with a MIME type from the content resolver.
            if (formatUtils.isBlank(packageName)) {
                Intent builder = ShareCompat.IntentBuilder.from(activity).setType("application/pdf").setStream(pathUri).getIntent();
                // FLAG_GRANT_READ_URI_PERMISSION lets the receiving app read the FileProvider URI.
                builder.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                activity.startActivity(Intent.createChooser(builder, "Abrir com:"));
            } else {
                Context context = activity;
                Intent mainIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
                if (mainIntent != null) {
                    mainIntent.setAction(Intent.ACTION_SEND);
                    mainIntent.putExtra(Intent.EXTRA_STREAM, pathUri);
                    mainIntent.setDataAndType(pathUri, activity.getContentResolver().getType(pathUri));
                    mainIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    context.startActivity(mainIntent);
                }
            }
            return;
        }
        if(downloadedFile == null) {
            return;
        }
        Context context = activity;
        Uri fileUri = FileProvider.getUriForFile(context, context.getString(StringRes.file_provider_authority), downloadedFile);

        String mime = activity.getContentResolver().getType(fileUri);
           // Takes the same two paths as the filePath branch, applied to the downloaded file. mime
           // is looked up once before the branch, though only the package path uses it.
           if(formatUtils.isBlank(packageName)) {
                Intent builder = ShareCompat.IntentBuilder.from(activity)
                        .setType("application/pdf")
                        .setStream(fileUri)
                        .getIntent();
                builder.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                activity.startActivity(Intent.createChooser(builder, "Abrir com:"));
            } else {
                Intent mainIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
                if (mainIntent != null) {
                    mainIntent.setAction(Intent.ACTION_SEND);
                    mainIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
                    mainIntent.setDataAndType(fileUri, mime);
                    mainIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    context.startActivity(mainIntent);
                }
            }

     }

    public void bindPartnerApp(@NonNull PartnerAppViewHolder holder, int position) {
        if (AppUtils.isEmpty(partnerApps)) {
            return;
        }

        // The cast requires every entry to be a PartnerAppsPackageDTO.
        PartnerAppsPackageDTO item = (PartnerAppsPackageDTO) partnerApps.get(position);
        ImageLoader.INSTANCE.loadImage(activity, item.getPackageImage(), holder.image);
        holder.title.setText(item.getTitle().concat("\n\n"));
        // Captured as final so the click listener below can use it. The listener reads
        // downloadedFile and filePath when the tap happens, not when the row is bound.
        final String packageName = item.getPackageName();
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event is tracked on every tap, before any download or share.
                AnalyticsHelper.INSTANCE.trackEventWithValue(activity, activity.getString(StringRes.ga_zoom_base_category, "PedidoFinalizado"), "click-app-banco", item.getTitle(), null);
                // A download is needed only when neither source exists. Cancelling the early
                // download leaves only the tap-started task to write downloadedFile. A tap made
                // while a tap-started download is still running is ignored.
                if(downloadedFile == null && FormatUtils.INSTANCE.isBlank(filePath)) {
                    if(AppUtils.isRunning(initialDownloadTask)) {
                        AppUtils.cancelTask(initialDownloadTask);
                    }
                    if(AppUtils.isRunning(downloadTask)) return;
                    holder.progress.setVisibility(View.VISIBLE);
                    downloadTask = new BoletoDownloadTask(activity, new BoletoDownloadTask.DownloadListener() {
                        @Override
                        public void onFailure(Exception e) {
                            holder.progress.setVisibility(View.GONE);
                            Toast.makeText(activity, activity.getString(StringRes.server_issue), Toast.LENGTH_LONG).show();

                        }

                        @Override
                        public void onSuccess(File file) {
                            // On success the progress bar hides and the file is shared at once
                            // with the app of the row that started the download. Any exception
                            // thrown while sharing is swallowed.
                            try {
                                holder.progress.setVisibility(View.GONE);
                                downloadedFile = file;
                                shareWithApp(packageName);
                            } catch (Exception ignored) {}
                        }
                    });
                    downloadTask.execute(url);
                } else {
                    shareWithApp(packageName);
                }
            }
        });

    }

    @Override
    public PartnerAppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.partner_apps_item, parent, false);
        return new PartnerAppViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PartnerAppViewHolder partnerAppViewHolder = (PartnerAppViewHolder) holder;
        bindPartnerApp(partnerAppViewHolder, position);
    }
}
