/*
 * Event asking a page to reload; MWorkbenchActivity reloads when the page is WORKBENCH_SETTING.
 */
package rs.dhb.manager.business.common.model.event

class PageRefreshEvent(val page: Page) {
    enum class Page {
        WORKBENCH_SETTING
    }
}
