/*
 * Manages ML Kit translation language models through tasks chained onto baseTask on
 * BackgroundExecutor. English is handled without any work: its download and delete requests
 * complete at once with a null result, and it is always reported with TRUE in the downloaded-model
 * query. The other languages each get a continuation; query and delete attach a ModelTaskListener
 * to that task before it is returned or collected.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_translate.zzuy;
import com.google.android.gms.internal.mlkit_translate.zzvl;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;

public final class TranslateModelManager implements TaskClient
{
    public final zzuy component;
    public final ModelStorage modelStorage;
    public final OptionalValue baseTask;

    public TranslateModelManager(ModelStorage modelStorage, FileUtils3 fileUtils3)
    {
        zzuy instance = zzvl.a();
        this.component = instance;
        this.modelStorage = modelStorage;
        this.baseTask = fileUtils3.holder.value;
    }

    @Override
    public final Task getDownloadedModels()
    {
        com.google.android.gms.internal.mlkit_translate.a languages = LanguageList.getAllLanguages();
        // Both lists are filled in the same loop iteration, so model i and task i stay paired for
        // ResultMapper.
        ArrayList arrayList = new ArrayList(languages.d);
        ArrayList arrayList2 = new ArrayList(languages.d);
        ListCursor it = languages.listIterator(0);
        while (it.hasNext())
        {
            String str = (String) it.next();
            LanguageModel remoteModel = new LanguageModel(str);
            arrayList.add(remoteModel);
            Task task;
            if (str.equals("en"))
                task = Tasks.e(Boolean.TRUE);
            else
            {
                task = baseTask.g(BackgroundExecutor.INSTANCE, new ModelContinuation(this, remoteModel, (byte) 0));
                task.b(new ModelTaskListener(this, (byte) 0));
            }
            arrayList2.add(task);
        }

        HandlerExecutor mainExecutor = TaskExecutors.a;
        // An empty language list short-circuits to an empty-list task; otherwise all tasks are
        // combined, then gathered by TaskResultsCollector on the main executor.
        Task allTasks = arrayList2.isEmpty() ? Tasks.e(Collections.EMPTY_LIST) : Tasks.f(arrayList2).g(mainExecutor, new TaskResultsCollector(arrayList2));
        // ResultMapper receives the model list and runs on the main executor after the combined
        // task.
        return ((OptionalValue) allTasks).g(mainExecutor, new ResultMapper(arrayList, (byte) 6));
    }

    @Override
    public final Task download(LanguageModel remoteModel, ModelDownloadConditions downloadConditions)
    {
        String language = remoteModel.languageCode;
        if (language.equals("en"))
            return Tasks.e(null);
        // Download uses h with LoadingPanel, unlike query and delete, which use g with
        // ModelContinuation.
        return baseTask.h(BackgroundExecutor.INSTANCE, new LoadingPanel(this, remoteModel, downloadConditions, (byte) 19));
    }

    @Override
    public final Task deleteDownloadedModel(LanguageModel remoteModel)
    {
        if (remoteModel.languageCode.equals("en"))
            return Tasks.e(null);
        Task task = baseTask.g(BackgroundExecutor.INSTANCE, new ModelContinuation(this, remoteModel, (byte) 1));
        // The listener is attached, but the same task is returned, so callers see its original
        // outcome.
        task.b(new ModelTaskListener(this, (byte) 1));
        return task;
    }
}
