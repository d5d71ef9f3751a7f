/*
 * Stand-in of the platform's filter builder: one QFilter of all the condition's rows joined with
 * and, none for an empty condition. A row whose field the entity does not have is refused.
 */
package kd.bos.entity.filter;

import kd.bos.entity.MainEntityType;
import kd.bos.exception.KDBizException;
import kd.bos.orm.query.QFilter;

public class FilterBuilder {

    private final MainEntityType entityType;
    private final FilterCondition filterCondition;
    private QFilter qFilter;

    /**
     * The flag is taken as callers pass it; the stand-in builds the same filter either way.
     */
    public FilterBuilder(MainEntityType entityType, FilterCondition filterCondition, boolean flag) {
        this.entityType = entityType;
        this.filterCondition = filterCondition;
    }

    public void buildFilter(boolean flag) {
        qFilter = null;
        for (FilterCondition.FilterRow row : filterCondition.getFilterRows()) {
            if (entityType.getProperty(row.getFieldName().split("\\.")[0]) == null) {
                throw new KDBizException(entityType.getName() + " has no field " + row.getFieldName());
            }
            QFilter filter = new QFilter(row.getFieldName(), row.getCompareType(), row.getValue());
            qFilter = qFilter == null ? filter : qFilter.and(filter);
        }
    }

    public QFilter getQFilter() {
        return qFilter;
    }
}
