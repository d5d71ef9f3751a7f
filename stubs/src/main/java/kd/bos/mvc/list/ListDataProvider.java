/*
 * Stand-in of the platform's list data provider: pages the stored rows of the list's bill form,
 * one row per row of its first entry (or per bill when it has none), with the header fields by
 * name and the entry's fields as "entry.field".
 */
package kd.bos.mvc.list;

import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.property.EntryProp;
import kd.bos.servicehelper.QueryServiceHelper;

public class ListDataProvider {

    String billFormId;

    public DynamicObjectCollection getData(int start, int limit) {
        List<String> fields = new ArrayList<>();
        boolean entryListed = false;
        for (IDataEntityProperty property : EntityMetadataCache.getDataEntityType(billFormId).getProperties()) {
            if (!(property instanceof EntryProp)) {
                fields.add(property.getName());
            } else if (!entryListed) {
                entryListed = true;
                ((EntryProp) property).getItemType().getProperties().forEach(f -> fields.add(property.getName() + "." + f.getName()));
            }
        }
        DynamicObjectCollection rows = QueryServiceHelper.query(billFormId, String.join(",", fields), null);
        DynamicObjectCollection page = new DynamicObjectCollection(rows.getDynamicObjectType());
        page.addAll(rows.subList(Math.min(start, rows.size()), (int) Math.min((long) start + limit, rows.size())));
        return page;
    }
}
