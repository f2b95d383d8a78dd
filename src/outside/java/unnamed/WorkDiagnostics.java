/*
 * Builds a tab-separated text report of work items, one row per WorkSpec in the list, under a
 * fixed header line. For each spec it looks up the system job id by the spec's generational id and
 * generation. It then reads the names and tags linked to the spec id, each as a query run against
 * the matching database handle.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

public abstract class WorkDiagnostics {
    public static final String TAG = Logger2.tagWithPrefix("DiagnosticsWrkr");

    public static String buildReport(WorkSpecDao workSpecDao, WorkTagDao workTagDao, WorkDatabase2 workDatabase, List list) {
        StringBuilder sb = new StringBuilder("\n Id \t Class Name\t Job Id\t State\t Unique Name\t Tags\t");
        Iterator it = list.iterator();
        while (it.hasNext()) {
            WorkSpec workSpec = (WorkSpec) it.next();
            WorkInfoRecord generationalId = WorkSpecMapper.generationalId(workSpec);
            String id = workSpec.id;
            workDatabase.getClass();
            String specId = generationalId.workSpecId;
            int generation = generationalId.generation;
            specId.getClass();
            SystemJobRecord systemJobRecord = (SystemJobRecord) Transactions.query(workDatabase.db, true, false, new SystemJobQuery(specId, (byte) 0, generation));
            // A missing system job record leaves the job id column null.
            Integer systemId = systemJobRecord != null ? Integer.valueOf(systemJobRecord.systemId) : null;
            workSpecDao.getClass();
            id.getClass();
            // Names and tags use the same query type with different selector bytes, and each
            // result list is joined with commas.
            String names = CollectionJoiner.joinToString((Iterable) (List) Transactions.query(workSpecDao.db, true, false, new TagQuery(id, (byte) 7)), ",", null, null, null, 62);
            workTagDao.getClass();
            String tags = CollectionJoiner.joinToString((Iterable) (List) Transactions.query(workTagDao.db, true, false, new TagQuery(id, (byte) 21)), ",", null, null, null, 62);
            sb.append(Strings.appendToString(Insets.builderOf("\n", id, "\t ", workSpec.workerClassName, "\t ").append(systemId).append("\t ").append(workSpec.state.name()).append("\t "),
                    names, "\t ", tags, "\t"));
        }
        // An empty list returns only the header line.
        return sb.toString();
    }
}
