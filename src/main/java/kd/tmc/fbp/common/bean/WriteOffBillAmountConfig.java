/*
 * Where a write-off list finds its amounts: the source bill, the write-off amount field (as
 * "entry.field" when the config is an entry's), the source entry, and the source bill's amount and
 * currency fields.
 */
package kd.tmc.fbp.common.bean;

public class WriteOffBillAmountConfig {

    private final String sourceBill;
    private final String writeOffField;
    private final String sourceEntry;
    private final String sourceAmount;
    private final String sourceCurrency;
    private final boolean entry;

    public WriteOffBillAmountConfig(String sourceBill, String writeOffField, String sourceEntry,
                                    String sourceAmount, String sourceCurrency, boolean entry) {
        this.sourceBill = sourceBill;
        this.writeOffField = writeOffField;
        this.sourceEntry = sourceEntry;
        this.sourceAmount = sourceAmount;
        this.sourceCurrency = sourceCurrency;
        this.entry = entry;
    }

    public String getSourceBill() {
        return sourceBill;
    }

    public String getWriteOffField() {
        return writeOffField;
    }

    public String getSourceEntry() {
        return sourceEntry;
    }

    public String getSourceAmount() {
        return sourceAmount;
    }

    public String getSourceCurrency() {
        return sourceCurrency;
    }

    public boolean isEntry() {
        return entry;
    }
}
