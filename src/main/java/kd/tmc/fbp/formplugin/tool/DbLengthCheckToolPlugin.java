/*
 * Runs when the "check" toolbar item is clicked: it clears the result entry and, for each selected
 * entity, compares the declared maximum length of every text property with the column length that
 * the chosen database route reports for that property's table. check() checks that at least one
 * entity is selected and hands each one to executeBiz, which writes one result row per matched
 * column. Each row gets an isbug flag and a result code: D when the column length is 0, C when the
 * metadata length is larger, A when the two are equal, and B when the metadata length is smaller.
 */
package kd.tmc.fbp.formplugin.tool;

import java.util.List;
import java.util.Map;
import java.util.Set;

import kd.bos.bill.AbstractBillPlugIn;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.db.DB;
import kd.bos.db.DBRoute;
import kd.bos.db.FieldInfo;
import kd.bos.entity.EntityType;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.property.TextProp;
import kd.bos.exception.KDBizException;
import kd.bos.form.control.events.ItemClickEvent;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.servicehelper.MetadataServiceHelper;
import kd.tmc.fbp.common.util.EmptyUtil;

/**
 * 数据库校验工具
 */
public class DbLengthCheckToolPlugin extends AbstractBillPlugIn {

    private static final Log logger = LogFactory.getLog(DbLengthCheckToolPlugin.class);

    @Override
    public void itemClick(ItemClickEvent evt) {
        super.itemClick(evt);
        String itemKey = evt.getItemKey();
        // Only the "check" item starts a run; other items get only the base class handling.
        if (itemKey.equals("check")) {
            check();
        }
    }

    private void check() {
        // Rows from an earlier run are removed first, so repeated checks don't pile up duplicate
        // rows.
        this.getModel().deleteEntryData("entryentity");
        DynamicObjectCollection bizEntitys = (DynamicObjectCollection) this.getModel().getValue("entitynames");
        // An empty selection stops the run with a business exception before any rows are written.
        if (EmptyUtil.isEmpty(bizEntitys)) {
            throw new KDBizException(ResManager.loadKDString("请先选择实体类型。", "DbLengthCheckToolPlugin_01", "tmc-fbp-formplugin", new Object[0]));
        }
        for (DynamicObject bizEntity : bizEntitys) {
            executeBiz(bizEntity);
        }
    }

    private void executeBiz(DynamicObject bizEntity) {
        // The selected entity's data is read by property index 1 of the multi-select row; rows
        // without it are skipped silently.
        DynamicObject bizInfo = (DynamicObject) bizEntity.get(1);
        if (EmptyUtil.isEmpty(bizInfo)) {
            return;
        }

        String entity = bizInfo.getString("number");
        String entityName = bizInfo.getString("name");
        // Every table of every selected entity is read through this one database route key from
        // the header.
        String dbkey = this.getModel().getValue("dbkey").toString();

        MainEntityType metaInfos = null;
        // A failed lookup is logged and left as null, so it is reported the same way as an entity
        // that doesn't exist.
        try {
            metaInfos = MetadataServiceHelper.getDataEntityType(entity);
        } catch (Exception ex) {
            logger.error("entitynames not exists", ex);
        }

        if (null == metaInfos) {
            // The return ends only this entity, so the other selected entities are still checked.
            this.getView().showTipNotification("entitynames not exists");
            return;
        }

        // 列表，全部实体
        Map<String, EntityType> entities = metaInfos.getAllEntities();

        Set<Map.Entry<String, EntityType>> entries = entities.entrySet();
        // Each entity type is visited with its own table, whose name is the type's alias.
        for (Map.Entry<String, EntityType> entryInfo : entries) {
            String formId = entryInfo.getKey();
            EntityType entry = entryInfo.getValue();

            String tableName = entry.getAlias();
            // The column list is read once per table and reused for every property of that entity
            // type.
            List<FieldInfo> fieldInfos = DB.getFieldInfo(DBRoute.of(dbkey), tableName);

            // 基本属性集合，name-FiledProp
            Map<String, IDataEntityProperty> propFieldMap = entry.getFields();
            for (Map.Entry<String, IDataEntityProperty> propField : propFieldMap.entrySet()) {
                String key = propField.getKey();
                IDataEntityProperty value = propField.getValue();

                if (!(value instanceof TextProp)) {
                    continue;
                }

                TextProp txtProp = (TextProp) value;

                // 只处理属于当前实体的属性
                if (!formId.equalsIgnoreCase(txtProp.getParent().getName())) {
                    continue;
                }

                String dbName = txtProp.getAlias();
                // The column is matched case-insensitively by the property's alias; a property
                // with no matching column gets no row.
                FieldInfo field = fieldInfos.stream().filter(item -> item.getFieldName().equalsIgnoreCase(dbName)).findFirst().orElse(null);
                if (null == field) {
                    continue;
                }

                // 添加信息
                int index = this.getModel().createNewEntryRow("entryentity");

                this.getModel().setValue("entity", String.format("%1$s(%2$s)", entityName, entity), index);
                this.getModel().setValue("entryname", formId, index);
                this.getModel().setValue("tablename", tableName, index);
                this.getModel().setValue("name", txtProp.getDisplayName().getLocaleValue(), index);
                this.getModel().setValue("metaname", key, index);
                this.getModel().setValue("dbname", txtProp.getAlias(), index);
                this.getModel().setValue("metalen", txtProp.getMaxLenth(), index);
                this.getModel().setValue("dblen", field.getDataLength(), index);

                int metaLength = txtProp.getMaxLenth();
                long dataLength = field.getDataLength();

                // 数据库字段长度为0
                if (dataLength == 0) {
                    this.getModel().setValue("isbug", "no", index);
                    this.getModel().setValue("result", "D", index);
                    continue;
                }

                // Example: metadata 100 and column 50 gives yes/C; 50 and 50 gives no/A; 30 and 50
                // gives no/B.
                if (metaLength > dataLength) {

                    this.getModel().setValue("isbug", "yes", index);
                    this.getModel().setValue("result", "C", index);
                } else {

                    this.getModel().setValue("isbug", "no", index);

                    if (metaLength == dataLength) {
                        this.getModel().setValue("result", "A", index);
                    } else {
                        this.getModel().setValue("result", "B", index);
                    }
                }
            }
        }

    }
}
