package report;

import app.base.MessageView;

/**
 * The report screen as its presenter sees it.
 */
public interface ReportView extends MessageView {
}
