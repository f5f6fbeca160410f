package expert

import app.expert.ExpertView2

/**
 * The view side of the expert card in the search results: the calls ExpertPresenterImpl makes on
 * its view (ExpertView2), under the name the search result's ExpertView implements.
 */
interface ExpertViewContract : ExpertView2
