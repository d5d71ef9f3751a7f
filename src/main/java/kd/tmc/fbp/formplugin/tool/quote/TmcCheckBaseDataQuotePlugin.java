/*
 * Lists the form metadata that reference a chosen base data entity or any entity whose inherit
 * path contains it. After the "refreshcheck" operation, fillPageData reads the selected base data,
 * gets the matches from getQuoteMetaNumbers and bulk-loads them into the entry grid.
 * getQuoteMetaNumbers first finds derived metadata ids, then for the chosen id and each derived id
 * runs a LIKE search over stored entity designs for a matching BaseEntityId tag.
 */
package kd.tmc.fbp.formplugin.tool.quote;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.db.DB;
import kd.bos.entity.datamodel.AbstractFormDataModel;
import kd.bos.entity.datamodel.TableValueSetter;
import kd.bos.form.IConfirmCallBack;
import kd.bos.form.events.AfterDoOperationEventArgs;
import kd.bos.form.operate.AbstractOperate;
import kd.bos.orm.query.QCP;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.tmc.fbp.common.constant.DBRouteConst;
import kd.tmc.fbp.common.util.EmptyUtil;
import kd.tmc.fbp.formplugin.dync.AbstractTmcDyncListPlugin;

public class TmcCheckBaseDataQuotePlugin extends AbstractTmcDyncListPlugin implements IConfirmCallBack {
	private static final String KINGDEE = "kingdee";
	private static final String ENTRYENTITY = "entryentity";

	@Override
	public void afterDoOperation(AfterDoOperationEventArgs args) {
		super.afterDoOperation(args);
		AbstractOperate op = (AbstractOperate) args.getSource();
		String opKey = op.getOperateKey();
		// Only the refreshcheck operation reloads the grid.
		if ("refreshcheck".equals(opKey)) {
			fillPageData();
		}

	}

	@Override
	protected void fillPageData() {
		// 展示数据
		DynamicObject checkMeta = (DynamicObject) this.getModel().getValue("checkbasedata");
		// With nothing selected, the grid keeps its current rows.
		if (EmptyUtil.isEmpty(checkMeta)) {
			return;
		}
		String checkMetaId = checkMeta.getString("id");

		List<MetaInfo> data = getQuoteMetaNumbers(checkMetaId);
		AbstractFormDataModel model = (AbstractFormDataModel) this.getModel();
		model.deleteEntryData(ENTRYENTITY);
		// Rows are created in one batch between beginInit and endInit, and the grid is redrawn
		// afterwards with updateView.
		model.beginInit();

		TableValueSetter vs = new TableValueSetter();
		vs.addField("appid").addField("metaid").addField("basedata").addField("feildkey");

		for (MetaInfo row : data) {
			// The field key column always gets a single space, because the feildkey of MetaInfo is
			// never set here.
			vs.addRow(new Object[] { row.getAppid(), row.getMetaid(), row.getBasedata(), " " });
		}
		model.batchCreateNewEntryRow(ENTRYENTITY, vs);
		model.endInit();
		this.getView().updateView(ENTRYENTITY);

	}

	@Override
	protected String getEntityName() {
		return "tmc_basedata_quote";
	}

	private List<MetaInfo> getQuoteMetaNumbers(String checkMetaID) {
		// Gets the ids of "kingdee" form metadata whose inherit path contains the checked id.
		List<String> metaIds = QueryServiceHelper
				.query("bos_formmeta", "id,number",
						new QFilter[] { new QFilter("isv", QCP.equals, KINGDEE), getQFilterByMetaID(checkMetaID) })
				.stream().map(s -> s.getString("id")).collect(Collectors.toList());

		String sql = "select fid as metaid,fbizappid as appid from t_meta_entitydesign where fdata like ?";
		
		// The first query matches designs that reference the checked id itself; each hit records
		// that id as its base data.
		List<MetaInfo> data = DB.query(DBRouteConst.META, sql,
				new Object[] { getBaseEntityIdString(checkMetaID) }, meta -> {
					List<MetaInfo> metaInfos = new ArrayList<>(10);
					while (meta.next()) {
						MetaInfo metaInfo = new MetaInfo();
						String appid = meta.getString("appid");
						String metaid = meta.getString("metaid");
						metaInfo.setAppid(appid);
						metaInfo.setMetaid(metaid);
						metaInfo.setBasedata(checkMetaID);
						metaInfos.add(metaInfo);
					}
					return metaInfos;
				});

		// One more query runs for each derived id, and its hits are appended with that id as the
		// base data, so one design can show up under several ids.
		for (String metaId : metaIds) {
			List<MetaInfo> derivedData = DB.query(DBRouteConst.META, sql,
					new Object[] { getBaseEntityIdString(metaId) }, meta -> {
						List<MetaInfo> metaInfos = new ArrayList<>(10);
						while (meta.next()) {
							MetaInfo metaInfo = new MetaInfo();
							String appid = meta.getString("appid");
							String metaid = meta.getString("metaid");
							metaInfo.setAppid(appid);
							metaInfo.setMetaid(metaid);
							metaInfo.setBasedata(metaId);
							metaInfos.add(metaInfo);
						}
						return metaInfos;
					});
			data.addAll(derivedData);
		}
		return data;

	}

	private QFilter getQFilterByMetaID(String metaId) {
		// This is a substring match, so any inherit path that contains the id text anywhere is
		// selected.
		return new QFilter("inheritpath", QCP.like, "%" + metaId + "%");
	}

	private String getBaseEntityIdString(String metaId) {
		// Example: id 123 gives "%<BaseEntityId>123</BaseEntityId>%", which is bound as the query
		// parameter.
		return "%<BaseEntityId>" + metaId + "</BaseEntityId>%";
	}

}
