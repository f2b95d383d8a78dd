/*
 * Serves as a task continuation for the translation model manager, choosing its work by the
 * variant byte given at construction. Variant 0 forwards the result of the model's current
 * download, and any other variant tears the download down and removes its files. Both paths look
 * up the model's entry in manager.downloads, and the cleanup path reaches tracker and storage
 * through that entry's downloader.
 */
package unnamed;

import android.text.TextUtils;

import com.google.android.gms.internal.mlkit_translate.zzq;
import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import java.io.File;
import java.util.AbstractCollection;

public final class ModelContinuation implements Continuation {
   public final byte variant;
   public final TranslateModelManager manager;
   public final TranslationModel model;

   public ModelContinuation(TranslateModelManager manager, TranslationModel model, byte variant) {
      this.variant = variant;
      this.manager = manager;
      this.model = model;
   }

   /**
    * The incoming task is not read; the outcome depends only on the stored variant, model and
    * manager.
    */
   public final Object n(Task task) throws ModelCreateException {
      byte variant = this.variant;
      TranslationModel model = this.model;
      TranslateModelManager manager = this.manager;
      int index = 0;
      switch(variant) {
      case 0:
         return manager.downloads.get(model, false).downloader.result();
      default:
         // Cancels the download and removes the model files already written.
         DownloadEntry entry = manager.downloads.get(model, true);
         CancellationTokenSource cancellationSource = entry.cancellationSource;
         // A null cancellation source is skipped, so the downloader is still cancelled for entries
         // that have none.
         if(cancellationSource != null) {
            cancellationSource.a();
         }

         ModelDownloader downloader = entry.downloader;
         downloader.cancel();
         DownloadTracker tracker = downloader.tracker;
         TranslationModel downloadModel = downloader.model;
         tracker.clear(downloadModel);
         String pair = TranslateFiles.languagePair(downloadModel.language);
         ModelStorage storage = downloader.storage;
         File modelDir = storage.fileManager.getModelDir(storage.name, ModelType.TRANSLATE, false);
         // The pair is split into its two languages and the pair directory is deleted for both
         // orders, so a pair stored either way round is removed.
         String[] languages = TranslateFiles.splitPair(pair);
         ModelFileUtils.deletePairDir(modelDir, languages[0], languages[1]);
         ModelFileUtils.deletePairDir(modelDir, languages[1], languages[0]);
         zzq failed = new zzq();
         com.google.android.gms.internal.mlkit_translate.a fileNames = TranslateFiles.modelFileNames(pair);
         int size = fileNames.d;

         // Each name listed for the pair is resolved under modelDir. Files already missing are
         // skipped, and only those that exist yet refuse deletion are passed to failed.
         for(; index < size; index++) {
            String fileName = (String)fileNames.get(index);
            File file = new File(modelDir, fileName);
            if(file.exists() && !file.delete()) {
               failed.a(fileName);
            }
         }

         AbstractCollection notDeleted = failed.b();
         // With nothing left behind, a ModelCreateException is passed to the downloader's
         // completion, the entry's task is cleared and null is returned. Otherwise the completion
         // and task are left alone and the method throws.
         if(notDeleted.isEmpty()) {
            downloader.completion.c(new ModelCreateException("Download canceled"));
            entry.task = null;
            return null;
         } else {
            // Names are joined with commas, e.g. files x and y give "Couldn't delete model files
            // x, y".
            throw new ModelCreateException("Couldn\'t delete model files " + String.valueOf(TextUtils.join(", ", notDeleted)));
         }
      }
   }
}
