/*
 * Form plugin that lists data-upgrade services in the "entrys" grid and runs the ones the user
 * selects. After data binding, getUpgradeServices builds pairs of localized description and fully
 * qualified class name, and initSrcBillData writes each pair into a new row as "content" and
 * "class". When the "exec" operation finishes, each selected row's class name is loaded by
 * reflection as an ITmcSyncData and its syncData is called. The returned dates, counts and result
 * text are written back into that same row. The row's "class" value is the only link between the
 * listing step and the execution step.
 */
package kd.tmc.fbp.formplugin.init;

import java.util.ArrayList;
import java.util.EventObject;
import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.form.control.EntryGrid;
import kd.bos.form.events.AfterDoOperationEventArgs;
import kd.bos.form.plugin.AbstractFormPlugin;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.tmc.fbp.common.init.ITmcSyncData;
import kd.tmc.fbp.common.init.SyncDataResult;
import kd.tmc.fbp.common.util.EmptyUtil;

/**
 * 历史数据升级：列出可执行的数据升级服务，并执行所选行对应的服务
 */
public class TmcDataUpdatePlugin extends AbstractFormPlugin {
    /**
     * Receives errors from loading or creating a service class; exceptions thrown by syncData
     * itself are not caught in this class.
     */
    private static final Log logger = LogFactory.getLog(TmcDataUpdatePlugin.class);

    @Override
    public void afterBindData(EventObject e) {
        super.afterBindData(e);
        initSrcBillData();
    }

    /**
     * In each array, index 0 holds the shown text and goes to "content", and index 1 holds the
     * class name and goes to "class". Both writes use the row index returned by createNewEntryRow,
     * so they land in the same row. For example, the first pair becomes a row whose class is
     * LoanBill2RcvBillUpdateService.
     */
    private void initSrcBillData() {
        List<String[]> lists = this.getUpgradeServices();

        for (String[] strings : lists) {
            int index = this.getModel().createNewEntryRow("entrys");
            this.getModel().setValue("content", strings[0], index);
            this.getModel().setValue("class", strings[1], index);
        }
        // Refreshes the grid so the rows added through the model are shown on the page.
        getView().updateView("entrys");
    }


    /**
     * Grid row order follows the order of the add calls, not the resource-key numbers: the
     * TmcDataUpdatePlugin_46 entry comes before _45. Each class name must name an ITmcSyncData
     * with a no-argument constructor, because afterDoOperation casts the new instance to that type
     * and creates it through newInstance. Descriptions come from ResManager.loadKDString with a
     * resource key and the "tmc-fbp-formplugin" module, and the Chinese text is the fallback.
     */
    private List<String[]> getUpgradeServices() {
        // The capacity of 20 is only a sizing hint; the method adds 32 entries, so the list grows
        // past it.
        List<String[]> services = new ArrayList<>(20);
        // 提款单处理收款单状态数据升级
        services.add(new String[]{ResManager.loadKDString("提款单处理收款单状态数据升级", "TmcDataUpdatePlugin_18", "tmc-fbp-formplugin"), "kd.tmc.fbp.business.opservice.init.LoanBill2RcvBillUpdateService"});
        // 收息记账处理单的收款状态历史数据升级
        services.add(new String[]{ResManager.loadKDString("收息记账处理单的收款状态历史数据升级", "TmcDataUpdatePlugin_19", "tmc-fbp-formplugin"), "kd.tmc.fbp.business.opservice.init.CimInvestInterest2RcvBillUpdateService"});
        // 企业放款单付款单状态历史数据升级
        services.add(new String[]{ResManager.loadKDString("企业放款单付款单状态历史数据升级", "TmcDataUpdatePlugin_20", "tmc-fbp-formplugin"), "kd.tmc.fbp.business.opservice.init.CimInvestLoan2PayBillUpdateService"});
        // 本金收回付款单状态历史数据升级
        services.add(new String[]{ResManager.loadKDString("本金收回付款单状态历史数据升级", "TmcDataUpdatePlugin_21", "tmc-fbp-formplugin"), "kd.tmc.fbp.business.opservice.init.CimInvestRepay2PayBillUpdateService"});
        // 存款收益历史数据升级
        services.add(new String[]{ResManager.loadKDString("存款收益历史数据升级", "TmcDataUpdatePlugin_22",
                "tmc-fbp-formplugin"), "kd.tmc.fbp.business.opservice.init.HistoryDepositCreateRevenueService"});

        // 内部金融折本位币数据升级
        services.add(new String[]{ResManager.loadKDString("内部金融折本位币数据升级", "TmcDataUpdatePlugin_23",
                "tmc-fbp-formplugin"), "kd.tmc.fbp.business.opservice.init.IfmLocalAmtUpdateService"});
        // 保证金存入存款机构类型及文本字段数据升级
        services.add(new String[]{ResManager.loadKDString("保证金存入存款机构类型及文本字段数据升级", "TmcDataUpdatePlugin_24",
                "tmc-fbp-formplugin"), "kd.tmc.fbp.business.opservice.init.SuretyFinOrgInfoUpdate"});
        // 保证金存出存款机构类型及文本字段数据升级
        services.add(new String[]{ResManager.loadKDString("保证金存出存款机构类型及文本字段数据升级", "TmcDataUpdatePlugin_25",
                "tmc-fbp-formplugin"), "kd.tmc.fbp.business.opservice.init.SuretyReleaseFinOrgInfoUpdate"});
        // 保证金收益
        // 保证金收益存款机构类型及文本字段数据升级
        services.add(new String[]{ResManager.loadKDString("保证金收益存款机构类型及文本字段数据升级", "TmcDataUpdatePlugin_26",
                "tmc-fbp-formplugin"), "kd.tmc.fbp.business.opservice.init.SuretySettleIntFinOrgInfoUpdate"});
        // 保证金追加
        // 保证金追加存款机构类型及文本字段数据升级
        services.add(new String[]{ResManager.loadKDString("保证金追加存款机构类型及文本字段数据升级", "TmcDataUpdatePlugin_27",
                "tmc-fbp-formplugin"), "kd.tmc.fbp.business.opservice.init.SuretyAppendFinOrgInfoUpdate"});
        // 保证金批量预提/收益
        // 保证金批量预提/收益存款机构类型及文本字段数据升级
        services.add(new String[]{ResManager.loadKDString("保证金批量预提/收益存款机构类型及文本字段数据升级", "TmcDataUpdatePlugin_28",
                "tmc-fbp-formplugin"), "kd.tmc.fbp.business.opservice.init.SuretyBatchIntFinOrgInfoUpdate"});
        // 收证改证
        // 收证改证历史版本数据升级
        services.add(new String[]{ResManager.loadKDString("收证改证历史版本数据升级", "TmcDataUpdatePlugin_29",
                "tmc-fbp-formplugin"), "kd.tmc.fbp.business.opservice.init.ReceiptUpgradeService"});
        // 决策分析結算管理
        services.add(new String[]{ResManager.loadKDString("决策分析结算管理交易明细升级", "TmcDataUpdatePlugin_30",
                "tmc-fbp-formplugin"), "kd.tmc.fbp.business.opservice.init.TransDetailLogGenUpdateService"});
        // This entry shares the decision-analysis settlement heading with the one above, but it
        // still becomes its own row with its own service.
        services.add(new String[]{ResManager.loadKDString("决策分析结算管理大额历史数据升级", "TmcDataUpdatePlugin_31",
                "tmc-fbp-formplugin"), "kd.tmc.fbp.business.opservice.init.BigAmountHistoryGenUpdateService"});
        // 非银企账户
        services.add(new String[]{ResManager.loadKDString("非银企账户历史余额升级", "TmcDataUpdatePlugin_32", "tmc-fbp-formplugin"), "kd.tmc.fbp.business.opservice.init.BankBalanceUpdateService"});
        // 付款交易处理单退款退票BOTP数据升级
        services.add(new String[]{ResManager.loadKDString("付款交易处理单退款退票BOTP数据升级", "TmcDataUpdatePlugin_33",
                "tmc-fbp-formplugin"), "kd.tmc.fbp.business.opservice.init.TransBillRefunBoptUpdateService"});


        // 决策分析
        // 决策分析汇总数据列表年月期间字段存量更新
        services.add(new String[]{ResManager.loadKDString("决策分析汇总数据列表年月期间字段存量更新", "TmcDataUpdatePlugin_34",
                "tmc-fbp-formplugin"), "kd.tmc.fbp.business.opservice.init.SynthesisTermUpdateService"});
        // 关联保证金历史数据更新
        services.add(new String[]{ResManager.loadKDString("关联保证金历史数据更新", "TmcDataUpdatePlugin_35",
                "tmc-fbp-formplugin"), "kd.tmc.fbp.business.opservice.init.IsSuretyStateUpdateService"});
        // 担保人历史数据升级
        services.add(new String[]{ResManager.loadKDString("担保人历史数据升级", "TmcDataUpdatePlugin_36",
                "tmc-fbp-formplugin"), "kd.tmc.fbp.business.opservice.init.GuaranteeUpgradeService"});
        // 保证金存入活期账户冻结历史数据升级
        services.add(new String[]{ResManager.loadKDString("保证金存入活期账户冻结历史数据升级", "TmcDataUpdatePlugin_37",
                "tmc-fbp-formplugin"), "kd.tmc.fbp.business.opservice.init.SuretyIsFinAcctFrozenUpdateService"});
        // 保证金存出存出来源历史数据升级
        services.add(new String[]{ResManager.loadKDString("保证金存出存出来源历史数据升级", "TmcDataUpdatePlugin_38",
                "tmc-fbp-formplugin"), "kd.tmc.fbp.business.opservice.init.SuretyReleaseSourceUpdateService"});
        // 担保额度历史数据升级
        services.add(new String[]{ResManager.loadKDString("担保额度历史数据升级", "TmcDataUpdatePlugin_39",
                "tmc-fbp-formplugin"), "kd.tmc.fbp.business.opservice.init.GuaranteeQuotaUpgradeService"});
        // 担保占用历史数据升级
        services.add(new String[]{ResManager.loadKDString("担保占用历史数据升级", "TmcDataUpdatePlugin_40",
                "tmc-fbp-formplugin"), "kd.tmc.fbp.business.opservice.init.GuaranteeUseUpgradeService"});
        // 电子余额对账单（按协议）数据升级
        services.add(new String[]{ResManager.loadKDString("电子余额对账单（按协议）数据升级", "TmcDataUpdatePlugin_41",
                "tmc-fbp-formplugin"), "kd.tmc.fbp.business.opservice.init.ElecBalanceRecUpdateService"});
        // 信用证闭卷、撤证日期数据升级类
        services.add(new String[]{ResManager.loadKDString("信用证闭卷、撤证日期数据升级类", "TmcDataUpdatePlugin_42",
                "tmc-fbp-formplugin"), "kd.tmc.fbp.business.opservice.init.LetterCreditDataUpgradeService"});

        // 银团贷款还款付息明细检查
        services.add(new String[]{ResManager.loadKDString("银团贷款还款付息明细检查", "TmcDataUpdatePlugin_43",
                "tmc-fbp-formplugin"), "kd.tmc.fbp.business.opservice.init.SlbankRepayintUpdateService"});
        // 信用证关联保证金历史数据升级
        services.add(new String[]{ResManager.loadKDString("信用证关联保证金历史数据升级", "TmcDataUpdatePlugin_44",
                "tmc-fbp-formplugin"), "kd.tmc.fbp.business.opservice.init.LetterCreditSuretyUpgradeService"});

        // 信用证关联保证金历史数据升级
        services.add(new String[]{ResManager.loadKDString("信用证关联保证金历史数据升级1", "TmcDataUpdatePlugin_46",
                "tmc-fbp-formplugin"), "kd.tmc.fbp.business.opservice.init.SuretyBillUpgradeService"});
        // 结账检查项状态数据升级
        services.add(new String[]{ResManager.loadKDString("结账检查项状态数据升级", "TmcDataUpdatePlugin_45",
                "tmc-fbp-formplugin"), "kd.tmc.fbp.business.opservice.init.CheckItemStatusUpService"});
        // 银团担保数据升级
        services.add(new String[]{ResManager.loadKDString("银团担保数据升级", "TmcDataUpdatePlugin_47",
                "tmc-fbp-formplugin"), "kd.tmc.fbp.business.opservice.init.GuaranteeUseBankUpgradeService"});
        // 租赁物信息升级
        services.add(new String[]{ResManager.loadKDString("租赁物信息升级", "TmcDataUpdatePlugin_48",
                "tmc-fbp-formplugin"), "kd.tmc.fbp.business.opservice.init.LeaseInfoUpgradeService"});
        // 质押抵押物物权属性升级
        services.add(new String[]{ResManager.loadKDString("抵质押物物权属性升级", "TmcDataUpdatePlugin_49",
                "tmc-fbp-formplugin"), "kd.tmc.fbp.business.opservice.init.PledgeRealRightUpgradeService"});

        // A new list is built on every call, so no state is shared between calls.
        return services;
    }

    /**
     * Runs after the operation has finished, and it reacts only to the "exec" key. Services run
     * one by one in the order the rows were selected, inside the same request.
     */
    @Override
    public void afterDoOperation(AfterDoOperationEventArgs args) {
        if ("exec".equals(args.getOperateKey())) {
            EntryGrid entryGrid = getControl("entrys");
            // Gives row indexes into the "entrys" grid. If no rows are selected the array is
            // empty, the loop does not run, and nothing is executed or written.
            int[] selectedRows = entryGrid.getSelectRows();
            for (int index : selectedRows) {
                // The class name is read from the same row whose result columns are filled later,
                // which keeps each result next to its service.
                String className = (String) this.getModel().getValue("class", index);
                // 通过反射生成对象
                ITmcSyncData service = null;
                try {
                    // A missing class, a class that cannot be created, or a class that is not an
                    // ITmcSyncData (the cast is inside the try) lands in the catch. There it is
                    // logged and the service stays null, so that row is skipped and the other
                    // selected rows still run.
                    service = (ITmcSyncData) Class.forName(className).newInstance();
                } catch (Exception e) {
                    logger.error("exec error", e);
                }
                // A null service means loading failed, so the row keeps its earlier values and
                // shows no sign of the error beyond the log.
                if (service != null) {
                    // Runs the upgrade itself. An exception here is not caught, so it ends the
                    // loop and later selected rows do not run.
                    SyncDataResult result = service.syncData();
                    // When EmptyUtil reports the result as empty, the row's date, count and result
                    // columns are left unchanged.
                    if (EmptyUtil.isNoEmpty(result)) {
                        // The five fields are written to the selected row's index, so running the
                        // same row again overwrites the earlier begin date, end date, success
                        // count, fail count and result text.
                        this.getModel().setValue("begindate", result.getBeginDate(), index);
                        this.getModel().setValue("enddate", result.getEndDate(), index);
                        this.getModel().setValue("success", result.getSuccessCount(), index);
                        this.getModel().setValue("fail", result.getFailCount(), index);
                        this.getModel().setValue("result", result.getResult(), index);
                    }
                }
            }
        }
    }


}
