package seo.spider.ui;

import java.util.ArrayList;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import seo.spider.results.ResultsManager;

/**
 * Keeps the crawl state (cleared, running, paused, finished) and whether the results are saved, and
 * hands state and mode changes to every registered view: setMode on a mode change, setEditable
 * while the spider runs, activate once it stops, and activate then deactivate when cleared.
 */
public class UIStateCoordinator {

	private static final Logger logger = LogManager.getLogger(UIStateCoordinator.class);

	public enum State {
		CLEARED, RUNNING, PAUSED, FINISHED
	}

	private final ResultsManager results;
	private final List<ResultsViewListener> listeners = new ArrayList<>();
	private State state = State.CLEARED;
	private UIModeConfig viewMode;
	/**
	 * True while the results are those of a crawl file just loaded or saved.
	 */
	private boolean resultsSaved;

	public UIStateCoordinator(ResultsManager results) {
		this.results = results;
	}

	public void register(ResultsViewListener listener) {
		listeners.add(listener);
	}

	public State getState() {
		return state;
	}

	public boolean isSpiderRunning() {
		return state == State.RUNNING;
	}

	public boolean hasResults() {
		return !results.getResultsStore().urlMap.isEmpty();
	}

	public boolean hasUnsavedResults() {
		return hasResults() && !resultsSaved;
	}

	public void markResultsSaved() {
		resultsSaved = true;
	}

	/**
	 * Empties the results ahead of a mode change.
	 */
	public void clearResults() {
		results.reset();
		setCleared();
	}

	/**
	 * @param savedContent true when the spider is loading a crawl file, so the results it leaves
	 *            are saved ones
	 */
	public void setRunning(boolean savedContent) {
		resultsSaved = savedContent;
		changeState(State.RUNNING);
	}

	public void setPaused() {
		changeState(State.PAUSED);
	}

	public void setFinished() {
		changeState(State.FINISHED);
	}

	public void setCleared() {
		resultsSaved = false;
		changeState(State.CLEARED);
	}

	/**
	 * @param mode the UIModeConfig of the input now shown
	 */
	public void setViewMode(Object mode) {
		viewMode = (UIModeConfig) mode;
		logger.info("View mode " + viewMode);
		apply();
	}

	/**
	 * Hands the current mode and state to every view.
	 */
	public void apply() {
		if (viewMode != null) {
			for (ResultsViewListener listener : listeners) {
				listener.setMode(viewMode);
			}
		}
		applyState();
	}

	private void changeState(State newState) {
		logger.info("UI state " + state + " -> " + newState);
		state = newState;
		applyState();
	}

	private void applyState() {
		for (ResultsViewListener listener : listeners) {
			if (state == State.RUNNING) {
				listener.setEditable(false);
			} else {
				listener.activate();
				if (state == State.CLEARED) {
					listener.deactivate();
				}
			}
		}
	}
}
