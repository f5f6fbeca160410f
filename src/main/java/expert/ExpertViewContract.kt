package expert

import app.expert.ExpertPresenterView

/**
 * The view side of the expert card in the search results: the calls ExpertPresenterImpl makes on
 * its view (ExpertPresenterView), under the name the search result's ExpertView implements.
 */
interface ExpertViewContract : ExpertPresenterView
