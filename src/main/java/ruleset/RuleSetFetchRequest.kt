/*
 * Invoking the object fetches its URL through the repository's API with the repository's headers.
 */
package ruleset

internal class RuleSetFetchRequest<T>(
    private val repository: RuleSetRepository,
    private val url: String
) {

    suspend operator fun invoke(): HttpResponse<T> {
        return repository.ruleSetApi.fetch<T>(
            url = url,
            headers = repository.headers
        )
    }
}
