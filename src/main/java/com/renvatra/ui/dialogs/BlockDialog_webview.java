/*
 * Hosts an HTML page in a JavaFX WebView inside a Swing dialog and exposes a Java bean to the
 * page's script. init adds a JFXPanel and, on the JavaFX thread, loads the page from the
 * classpath. Once loading succeeds, the bean is set as window.java and the page's
 * javaRequestedInit() is called. The page can reach the bean only from that point on.
 * getBlocksAndParameters serialises each block of every plugin panel to JSON and, as a side
 * effect, fills the bean's count and parameter maps.
 */
package com.renvatra.ui.dialogs;

import com.google.gson.Gson;
import com.renvatra.commonvst.puremvc.Type;
import com.renvatra.commonvst.puremvc.model.BlockDialogProxy;
import com.renvatra.facade.Plugin;
import com.renvatra.hibernate.bo.GuiBO;
import com.renvatra.hibernate.bo.GuiBlockBO;
import com.renvatra.hibernate.bo.GuiControlBO;
import com.renvatra.ui.beans.BlockBean;
import com.sun.javafx.webkit.WebConsoleListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javafx.application.Platform;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.concurrent.Worker;
import javafx.embed.swing.JFXPanel;
import javafx.scene.Scene;
import javafx.scene.web.WebEngine;
import javafx.scene.web.WebView;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import netscape.javascript.JSObject;

import org.dozer.DozerBeanMapper;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BlockDialog_webview extends CustomDialog {

    public static WebView webView;
    private static Logger LOG = LoggerFactory.getLogger(BlockDialog_webview.class);
    private BlockDialogBean blockDialogBean;
    private JFrame parent;

    public BlockDialog_webview(JFrame parent) {
        super(parent, "Block Options", null);
        this.parent = parent;

    }

    public static void main(String[] args) {

        BlockDialog_webview bd = new BlockDialog_webview(null);

        SwingUtilities.invokeLater(() -> bd.init());

    }

    @Override
    public void init() {
        // The JFXPanel is added on the calling thread, while the scene and engine work below is
        // queued to the JavaFX thread with Platform.runLater.
        final JFXPanel fxPanel = new JFXPanel();
        this.add(fxPanel);
        this.setSize(900, 700);
        this.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        // Keeps the JavaFX runtime running when its last window closes, so closing this dialog
        // does not shut the platform down for later uses.
        Platform.setImplicitExit(false);
        Platform.runLater(new Runnable() {
            @Override
            public void run() {
                WebView webView = null;
                if (BlockDialog_webview.webView == null) {
                    webView = new WebView();
                }
                fxPanel.setScene(new Scene(webView));
                WebEngine webEngine = webView.getEngine();
                webEngine.load(BlockDialog_webview.class.getResource(
                        "/web/BlockDialog_test_bug.html")
                        .toExternalForm());
                webView.setContextMenuEnabled(false);
                // Echoes page console messages to standard output, tagged with source and line.
                WebConsoleListener.setDefaultListener(new WebConsoleListener() {
                    @Override
                    public void messageAdded(WebView webView, String message, int lineNumber,
                            String sourceId) {
                        System.out.println("Console: [" + sourceId + ":" + lineNumber + "] "
                                + message);
                    }
                });

                webEngine.getLoadWorker().stateProperty().addListener(
                        new ChangeListener<Worker.State>() {
                            @Override
                            public void changed(ObservableValue<? extends Worker.State> ov,
                                    Worker.State oldState, Worker.State newState) {
                                // Reacts only to SUCCEEDED; earlier states and failed loads leave
                                // the page without the java member.
                                if (newState == Worker.State.SUCCEEDED) {
                                    JSObject win = (JSObject) webEngine.executeScript("window");
                                    // A new bean bound to this engine replaces the previous one
                                    // each time a load succeeds.
                                    blockDialogBean = new BlockDialogBean(webEngine);
                                    win.setMember("java", blockDialogBean);
                                    BlockDialogProxy blockDialogProxy = (BlockDialogProxy) Plugin
                                            .getFacade().retrieveProxy(BlockDialogProxy.class);

                                    // Called after setMember, so the page's init handler can
                                    // already reach window.java.
                                    webEngine.executeScript("javaRequestedInit()");

                                }
                            }
                        });
            }

        });

    }

    @Override
    public void doOnClose() {

    }

    @Override
    public void doOnValidate() {

    }

    public class BlockDialogBean {
        private WebEngine webEngine;
        /**
         * Filled by getBlocksAndParameters and keyed by block code; later calls overwrite entries
         * per code rather than clearing the maps.
         */
        public Map<String, Integer> blocksParameterCount = new HashMap<String, Integer>();
        public Map<String, List<String>> blockParameters = new HashMap<String, List<String>>();

        public BlockDialogBean(WebEngine webEngine) {
            this.webEngine = webEngine;
        }

        public void sendNotification(String notification, String body) {

            Plugin.getFacade().sendNotification(notification, body, com.renvatra.commonvst.puremvc.Type.ASYNCHRONOUS);
        }

        public void select(String parameters) {
            System.out.println(parameters);
        }

        /**
         * Returns one JSON string per block across all panels. Example: controls A(p1), B(no
         * parameter), C(p2) leave B out of the JSON, a count of 2, and a list of [p1, p2].
         */
        public String[] getBlocksAndParameters() {

            DozerBeanMapper dozer = new DozerBeanMapper();
            Gson gson = new Gson();
            List<String> blocks = new ArrayList<String>();

            for (GuiBO guiBO : Plugin.getInstance().getPlugin().getPanels()) {

                for (GuiBlockBO blockBO : guiBO.getBlocks()) {
                    // For each block, the count and code list start fresh, and originalControls is
                    // a copy taken before any pruning.
                    int parameterCount = 0;
                    List<String> parameterCodes = new ArrayList<String>();
                    List<GuiControlBO> originalControls = new ArrayList<GuiControlBO>(
                            blockBO.getControls());
                    // Removal goes through the iterator, so it prunes the block's own controls
                    // collection. The original controls are put back after the mapping.
                    for (Iterator it = blockBO.getControls().iterator(); it.hasNext();) {
                        GuiControlBO controlBO = (GuiControlBO) it.next();
                        // controls without a parameter are dropped from the block for the mapping
                        if (controlBO.getParameter() == null) {
                            it.remove();
                            continue;
                        }
                        ++parameterCount;
                        parameterCodes.add(controlBO.getParameter().getCode());
                        // The same list object is stored under the block code on each hit, so
                        // after the loop the entry holds every code. A block with no parameter
                        // controls gets no entry here but still gets a count of 0 below.
                        blockParameters.put(blockBO.getCode(), parameterCodes);
                    }
                    blocksParameterCount.put(blockBO.getCode(), parameterCount);
                    LOG.debug("Block: " + blockBO.getLabel() + " Count: " + parameterCount);
                    // Mapped while pruned, so BlockBean and its JSON see only the controls that
                    // have a parameter.
                    blocks.add(gson.toJson(dozer.map(blockBO, BlockBean.class)));
                    // Restores the controls in their original iteration order; if mapping or
                    // serialisation throws, these lines are skipped and the block keeps only its
                    // pruned controls.
                    blockBO.getControls().clear();
                    blockBO.getControls().addAll(originalControls);
                }
            }

            return blocks.toArray(new String[0]);
        }
    }

    public static WebView getWebView() {
        return webView;
    }

    public BlockDialogBean getBlockDialogBean() {
        return blockDialogBean;
    }
}
