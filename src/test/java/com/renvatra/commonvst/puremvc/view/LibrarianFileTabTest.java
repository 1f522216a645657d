package com.renvatra.commonvst.puremvc.view;

import static com.renvatra.testsupport.LibraryFixture.*;
import static com.renvatra.testsupport.TestEditor.*;
import static org.junit.jupiter.api.Assertions.*;

import com.renvatra.commonvst.puremvc.CommonFacadeConstants.Event;
import com.renvatra.facade.Plugin;

import java.io.File;
import java.util.List;

import org.junit.jupiter.api.Test;

class LibrarianFileTabTest {

	@Test
	void addAndRemoveLoadedPatches() throws Throwable {
		start();
		loadInFileTab(syxFile("Alpha", "Beta"), 2);
		onEdt(() -> {
			librarian().getLibrarianFileTabPanel().getTable().selectAll();
			return null;
		});
		Plugin.getFacade().sendNotification(Event.UI_FILE_ADD_TO_LIBRARY);
		waitFor(() -> query("SELECT PAT_NAME FROM PATCH").size() == 2, 20000);
		System.out.println("DB: " + query("SELECT PAT_NAME, PAT_SYSEX FROM PATCH"));
		Plugin.getFacade().sendNotification(Event.UI_FILE_REMOVE_FROM_LIBRARY);
		waitFor(() -> query("SELECT PAT_NAME FROM PATCH").isEmpty(), 20000);
	}
}
