/*
 * Plain stand-in of the business module's upgrade service; see AbstractUpgradeService.
 */
package kd.tmc.fbp.business.opservice.init;

public class BigAmountHistoryGenUpdateService extends AbstractUpgradeService {
}
