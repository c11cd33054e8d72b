/*
 * Runs default-config saves and resets on one background thread and reports the outcome on the
 * Swing event thread. Each save or reset first creates a progress dialog and stores it in
 * progressDialog, then queues a task that calls the shared persister. The persister reports back
 * through the listener methods below, which queue UI tasks with invokeLater. Because the executor
 * has a single thread, saves and resets run one at a time in the order they were submitted.
 */
package seo.spider.ui;

import java.awt.Component;
import java.awt.Frame;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.swing.SwingUtilities;

import seo.spider.config.ConfigEventListener;
import seo.spider.config.DefaultConfigPersister;
import seo.spider.config.SpiderConfig;

import uk.co.mivotor.utils.threading.NamedThreadFactory;

public class ConfigManager implements ConfigEventListener {

    DefaultConfigPersister configListener = new DefaultConfigPersister(this);

    private ExecutorService saveExecutor = Executors.newSingleThreadExecutor(
            new NamedThreadFactory("DefaultConfigManger")
    );

    SpiderProgressMonitor progressDialog;

    public void applyConfig(SpiderConfig config) {
        configListener.loadDefaultConfig(config);
    }

    public void saveDefaultConfig(Component parent, SpiderConfig config) {
    	// The parent is cast to Frame, so any other component type throws ClassCastException. Each
    	// call replaces progressDialog, so the tasks can reach only the latest dialog.
    	progressDialog = new SpiderProgressMonitor((Frame)parent, "Saving Default Config");
    	saveExecutor.execute(new SaveConfigTask(this, config));
    }

    public void resetDefaultConfig(Component parent, SpiderConfig config) {
        progressDialog = new SpiderProgressMonitor((Frame)parent, "Resetting Default Config To Default");
        saveExecutor.execute(new ResetConfigTask(this, config));
    }

	@Override
	public void onLoaded() {
	}

	@Override
	public void onLoadFailed(final String ex) {
		// invokeLater moves the dialog work onto the event thread, since this callback may arrive
		// on the save thread.
		SwingUtilities.invokeLater(new DefaultConfigLoadFailedTask(this, ex));
	}

	@Override
	public void onSaved() {
		SwingUtilities.invokeLater(new DisposeConfigDialogTask(this));
	}

	@Override
	public void onSaveFailed(final String error) {
		SwingUtilities.invokeLater(new DefaultConfigSaveFailedTask(this, error));
	}
}
