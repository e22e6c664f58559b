package com.normevia.launcher.cardsflow.presenter

import com.normevia.withu.cardsflow.cardsflow.coroutines.CardsFlowPresenter

/** The home screen's cards page presenter: the cards flow's, as the launcher hosts it. */
class LauncherCardsFlowPresenter : CardsFlowPresenter()
