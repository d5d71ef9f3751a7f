/*
 * List plugin that adds no behaviour of its own to the inherited list base.
 */
package kd.tmc.fbp.formplugin.tool.timezone;

import kd.tmc.fbp.formplugin.list.AbstractTmcListPlugin;

public class TimeZoneBillList extends AbstractTmcListPlugin {
}
