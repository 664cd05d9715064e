/*
 * Ties the shared API picker view model to the Dropbox interactor.
 */
package hu.valnerio.sender.features.editing.picker.dropbox

import hu.valnerio.sender.features.editing.picker.api.ApiPickerViewModel

class DropboxPickerViewModel(override val interactor: DropboxInteractorImpl) :
    ApiPickerViewModel()
