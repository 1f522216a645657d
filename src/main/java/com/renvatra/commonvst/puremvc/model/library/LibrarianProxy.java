/*
 * Keeps the user bank list for the patch library and loads user-created banks for a synth and
 * device through commonService, using the USER search type.
 */
package com.renvatra.commonvst.puremvc.model.library;

import com.renvatra.commonvst.puremvc.model.AbstractProxy;
import com.renvatra.enums.PatchBankTypeSearch;
import com.renvatra.hibernate.bo.BankBO;
import com.renvatra.hibernate.bo.DeviceBO;
import com.renvatra.hibernate.bo.SynthBO;

import java.util.List;

/**
 * Proxy for the patch library applet.
 * 
 */
public class LibrarianProxy extends AbstractProxy {

	/**
	 * Banks created by the user.
	 */
	private List<BankBO> userBanks;

	/**
	 * Only queries: the result is not stored, and userBanks stays null until setUserBanks is
	 * called.
	 */
	public List<BankBO> findUserBanksBySynth(SynthBO synthesizerBO, DeviceBO deviceBO) {
		return commonService.findBanksBySynth(synthesizerBO, deviceBO, PatchBankTypeSearch.USER);
	}

	public List<BankBO> getUserBanks() {
		return userBanks;
	}

	public void setUserBanks(List<BankBO> userBanks) {
		this.userBanks = userBanks;
	}

}
