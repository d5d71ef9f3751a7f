/*
 * Plain holder for one reference hit: the referencing metadata id, its app id, the base data id it
 * references, and a field key, with getters and setters.
 */
package kd.tmc.fbp.formplugin.tool.quote;

public class MetaInfo {
	String metaid;
	String appid;
	String basedata;
	String feildkey;
	public String getMetaid() {
		return metaid;
	}
	public void setMetaid(String metaid) {
		this.metaid = metaid;
	}
	public String getAppid() {
		return appid;
	}
	public void setAppid(String appid) {
		this.appid = appid;
	}
	public String getBasedata() {
		return basedata;
	}
	public void setBasedata(String basedata) {
		this.basedata = basedata;
	}
	public String getFeildkey() {
		return feildkey;
	}
	public void setFeildkey(String feildkey) {
		this.feildkey = feildkey;
	}
	

}
